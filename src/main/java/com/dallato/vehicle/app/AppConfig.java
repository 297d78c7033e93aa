/*
 * Holds the app's shared compile-time constants: activity request and result codes, permission
 * request codes, server status codes kept as strings, paging sizes, selection limits and fixed
 * keys and paths. Most values are plain literals that callers compare against or pass through, so
 * the numbers themselves carry no logic here. Two members do work at runtime: the download path is
 * built once, when the class is initialized, from the external storage directory, and getConfigId
 * joins a header and a number into an identifier.
 */
package com.dallato.vehicle.app;

import android.os.Environment;

import java.io.File;

/**
 * 存放固定的静态变量值
 */
public class AppConfig {


    public static final boolean IS_SAVE_DATA = true;

    /**
     * Page size 20 is used both for the hygiene list and as a data-source code, two different
     * roles that happen to share one value.
     */
    public static final int PAGE_HYGIENE_SIZE = 20;
    public static final int API_DATA_SOURCE_FOR_HYGIENE_UPLOAD = 20;

    public static final int APP_STORGE_FOR_ORDER = 1;
    public static final int APP_STORGE_FOR_USER = 2;

    /**
     * Permission request codes are matched in the permission result callback, so each kind of
     * request needs its own value. Location and its denied case are kept separate as 60666 and
     * 60111.
     */
    public static final int APP_RC_EXTERNAL_STORAGE_PERM = 60668;
    public static final int APP_RC_LOCATION_PERM = 60666;
    public static final int APP_RC_LOCATION_DENIED_PERM = 60111;
    public static final int APP_RC_CAMERA_PERM = 60667;

    public static final int APP_RC_LOCATION_GPS_SETTINGS_RESULT = 60112;

    public static final int POINT_SINGLE = 0;
    public static final int POINT_DOUBLE = 1;
    /**
     * Point kinds are 0, 1 and 2; value 2 marks a point whose coordinates are unknown.
     */
    public static final int POINT_LIT = 2;//未知经纬度点

    public static final int APP_LATLNG_TYPE_START = 1;
    public static final int APP_LATLNG_TYPE_END = 2;

    public static final int BAIDU_ACCESS_COARSE_LOCATION = 1006;

    public static final String DEBUG_TAG = "logger";

    public static final int DIALOG_MAP = 0;

    public static final int DIALOG_LANGUAGE = 1;

    public static final int REQUEST_API_SITE = 1;
    public static final int REQUEST_API_CARS = 0;
    /**
     * 0x270f is 9999 in decimal and 0x22B8 below is 8888, the same values as the dispatch callback
     * codes further down. These codes are therefore told apart only by which screen receives the
     * result.
     */
    public static final int REQUEST_OPEN_VMS_CARS_CODE = 0x270f;
    //打开VMS 油卡车辆检索
    public static final int REQUEST_OPEN_VMS_OIL_CODE = 0x22B8;

    public static final int REQUEST_CARS_CODE = 1000;//选择车子
    public static final int REQUEST_CARS_FORARM_CODE = 1001;//选择车子用于获取视频
    public static final int REQUEST_SITE_CODE = 10002;//选择车子网点
    public static final int REQUEST_REFLESH_CODE = 1003;//返回刷新

    public static final int PAGE_SIZE = 20;

    /**
     * Latitude and longitude in decimal degrees, latitude first; they form one point and must
     * change together.
     */
    public static final double defaultLat = 39.917591;
    public static final double defaultLng = 116.418642;

    public static final String APP_VERSION = "1.3.0";
    public static final String APP_DIDI_PACKAGE = "com.sdu.didi.gsui";

    /**
     * 滴滴后台服务service
     */
    public static final String APP_SERVICE_DIDI_LOCATION_ACTION = "com.dallato.vehicle.ui.didi.service";


    public static final int SCANER_CODE_FOR_SWIPE_CAR_BY_PLATE = 0;//刷卡车辆扫码车牌
    public static final int SCANER_CODE_FOR_SWIPE_CAR_V2 = 9;

    public static final int SCANER_CODE_FOR_CAR_HYGIENE_BY_PLATE = 1;//检查车辆卫生时扫码车牌
    public static final int SCANER_CODE_FOR_REPAIR_CAR_STATUS_BY_PLATE = 2;//检查车辆维修状态时扫码车牌
    public static final int SCANER_CODE_FOR_OIL_LAST_DATA_BY_LATE = 3;//getOilLastDataByPlate
    public static final int SCAN_CODE_FOR_OIL_NUMBER = 4;
    public static final int SCAN_CODE_FOR_EXTERNAL_OIL_NUMBER = 5;//外部人员获取油卡
    public static final int SCAN_CODE_FOR_OIL_DEPT_CODE_QUERY = 6;
    public static final int SCAN_CODE_FOR_ADD_EMPLOYEE = 7;//外协人员查询页面添加确认人
    public static final int SCAN_CODE_FOR_EXTERNAL_PLATE_OIL = 8;//添加油费信息用  查询
    public static final int SCAN_CODE_FOR_EXTERNAL_PLATE_OIL_ADD_NEW = 1042;//vms 本地录入使用
    public static final int SCAN_CODE_FOR_EXTERNAL_PLATE_OIL_BU_TICKET = 1103;//vms 补核算小票



    public static final String APP_IMAGE_URL_V1 = "/vehicle_type_image/";
    public static final String APP_IMAGE_URL_V2 = "/vehicle_type_image_1/";
    /**
     * Result codes in this block repeat values (10011 twice, 1008 twice, and 1000 is shared with
     * the employee-info code). A handler can rely on them only within a single screen's own set of
     * codes.
     */
    public static final int SCANER_RESULT_CODE = 1000;
    public static final int SCANER_RESULT_CODE_FOR_CAR_HYGIENE = 10011;
    public static final int SCANER_OUTSTORE_CODE_RESULT_BYCODE = 10011;
    public static final int SCANER_OUTSTORE_CODE_RESULT_BYCODE_FINISH = 10012;
    public static final int SCANER_ICCARD_CODE_RESULT = 1652;
    public static final int SEARCH_ICCARD_CODE_REQUEST = 1653;
    public static final int SCANER_CODE_FOR_CHARGING_PILE = 1008;
    public static final int SCANER_DEPOT_FOR_EXTERNAL_RESULT_CODE = 1008;//外协 库房扫码重库房页面 使用
    public static final int SCANER_DEPOT_OIL_CODE_RESULT_CODE = 1009;//油费扫码使用
    public static final int SCANER_EMPLOYEE_CODE_RESULT_CODE = 1010;//扫码获取人员信息
    public static final int APP_OK_EMPLOYEE_INFO_CODE = 1000;//获取人员信息成功

    public static final String BUNDLE_KEY_REQUEST_CATALOG = "BUNDLE_KEY_REQUEST_CATALOG";


    /**
     * 人员搜索控制
     */
    public static final int DRIVER_EMPLOYEE = 0;
    /**
     * Driver search mode is 0 for employees and 1 for the other list; the selection result comes
     * back with 1001.
     */
    public static final int DRIVER_INVOTE = 1;
    public static final int DRIVER_SELECTED_CODE = 1001;

    public static final int VM_PREPARE_PHOTO_REQUEST_CODE = 10002;

    public static final int VM_PREPARE_PHOTO_RESULT_CODE = 10002;
    //刷卡进场
    public static final String VM_SWIPE_CAR_RECORD_TYPE = "60";

    /**
     * Selection caps: one confirming person and at most five drivers per record.
     */
    public static final int VM_EMPLOY_SELECTED_MAX = 1;//确任人最大数量
    public static final int VM_DRIVER_SELECTED_MAX = 5;//司机最大数量

    /**
     * 刷卡驶离
     */
    public static final String VM_CAR_SWIPE_OUT = "10";
    /**
     * 刷卡驶入
     */
    public static final String VM_CAR_SWIPE_BACK = "20";
    /**
     * 获取车辆最后数据 扫码
     */
    public static final int SCANER_PLATE_GET_OIL_LAST_DATA_CODE = 1005;
    /**
     * Server codes are Strings, so responses must be compared with equals, not ==. "0" means
     * success, "-1" business failure and "-2" no data, while "000000" is a local parse failure
     * rather than a server value.
     */
    public static final String REQUEST_API_PARSE_ERROR = "000000";    // 解析出错
    public static final String REQUEST_API_FAILE = "-1";              // 业务：失败
    public static final String REQUEST_API_SUCCESS = "0";				// 业务：成功
    public static final String REQUEST_API_NO_DATA = "-2";			// 业务：无数据
    /**
     * Token and login codes are separate from the open-API expiry codes near the end of the class,
     * "100202" and "100201", so both sets need checking where both APIs are called.
     */
    public static final String REQUEST_API_TOKEN_EMPTY = "10401";			// TOKEN EMPTY
    public static final String REQUEST_API_LOGIN_ERROR = "14878";			// 登录错误
    public static final String REQUEST_API_LOGIN_OTHER = "10404";			// 账户在其他设备登录
    public static final String REQUEST_API_TOKEN_OUTIME = "10403";			// TOKEN 过期

    public static final String REQUEST_API_REPAIR_PHOTO_NO = "47702";			// 返厂损坏维修拍照3 张

    public static final String REQ_ERROR = "404";

    public static final int APP_EXTERNAL_DATASOURCE = 30;

    public static final int APP_REPAIR_CHAR_NUM = 250;

    public static final String APP_SWIPE_VEHICLE_AUTTRIVE_TYPE = "30";

    public static final int APP_UNIT_TYPE_SHEN = 10;

    public static final int APP_UNIT_TYPE_DUN = 20;

    public static final String APP_DB_OUTSTORE_FINISH = "70";

    //其他出库
    public static final String APP_QT_OUTSTORE_FINISH = "40";

    /**
     * Outbound document codes are checked against these two-letter prefixes together with the
     * length of 17 and the type value 11 below.
     */
    public static final String APP_OUTSTORE_DB_START_STR = "DB";

    public static final String APP_OUTSTORE_QT_START_STR = "QT";

    public static final String APP_OUTSTORE_LY_START_STR = "LY";

    public static final int APP_OUTSTORE_CODE_LENGTH = 17;

    public static final int APP_OUTSTORE_CODE_TYPE = 11;

    public static final int APP_AUTO_PART = 100;
    /**登录方式：用户名*/
    public static final int APP_LOGIN_BY_USER_NAME = 0;
    /**登录方式：手机号*/
    public static final int APP_LOGIN_BY_PHONE = 1;
    /**
     * The same "A" is the default systemType in the update check when no map is given.
     */
    public static final String APP_SYSTEM_TYPE = "A";		//车运系统

    /**进场*/
    public static final String MARKET_RECORD_SIGN_STATUS = "10";

    public static final String MARKET_RECORD_DISCUSS_SCOPE = "10";
    public static final String MARKET_RECORD_CANCLE_STATUS = "10";
    /**出场*/
    public static final String MARKET_RECORD_DRIVEROUT_OVER = "20";
    /**出场未上行*/
    public static final String MARKET_DISPATCH_ISEND_NOFINISH = "20";

    /**待办*/
    public static final int MARKET_TYPE_PREPARE_RECORD = 0;
    /**驶离*/
    public static final int MARKET_TYPE_DRIVEOUT_RECORD = 1;
    /**集结*/
    public static final int MARKET_TYPE_DISPATCH_RECORD = 2;

    /**驶回*/
    public static final int MARKET_TRAVEL_SIGIN = 1;

    /**取消*/
    public static final int MARKET_TRAVEL_CANCLE = -1;

    /**回空*/
    public static final int MARKET_RECORD_DISPATH = 0;

    /**无集结*/
    public static final int MARKET_RECORD_NODISPATH = 1;

    /**自由装卸车
     * 1为有询价，0询没有询价*/
    public static final String APP_DATASOURCE_CHARTGE = "0";
    /**
     * "0" and "1" are strings sent to and read from the server, so keep them as text, not ints.
     */
    public static final String WEB_DATASOURCE_CHARTGE = "1";

    /**默认快递公司*/
    public static final String APP_DEFAULT_EXPRESS_COMPANY_CODE = "kuayue";
    public static final String APP_DEFAULT_EXPRESS_COMPANY_NAME = "示例物流";
    public static final int APP_CHAR_NUM = 300;
    //扫码用，查看客户小件信息
    public static final int MARKET_SEARCH_TYPE_CUSTOMINFO = 5555;
    //扫码用，起始地址
    public static final int MARKET_SEARCH_ADDRESS_BYSTART = 7777;
    //扫码用,结束地址
    public static final int MARKET_SEARCH_ADDRESS_BYEND = 6666;
    //过去7天的时间 数据变量
    public static final int MARKET_7DATAS_BEFORE = -7;

    //扫码搜索回来调度
    public static final int MARKET_SEARCH_DISPATCH = 4444;

    //调度回调
    public static final int MARKET_DISPATCH_CALLBACK_REQUET_CODE = 8888;
    public static final int MARKET_DISPATCH_CALLBACK_MYLOCATION = 9999;

    //扫码获取订单信息
    public static final int MARKET_BOOK_ORDER_KHSEARCH = 1;

    //扫码获取订单信息(客户站点)
    public static final int MARKET_BOOK_ORDER_SITESEARCH = 2;

    public static final int ORDER_INPUT_START_FLAG = 1;
    public static final int ORDER_INPUT_END_FLAG = 2;

    //swipe code
    public static final int APP_EMPLOYEE_SWIPE_SF = 1;//刷卡
    public static final int APP_EMPLOYEE_ACCIDENT_SF = 2;//事故 确认人相关签名
    public static final int APP_EMPLOYEE_OIL_SF = 3;//油费 确认人员
    public static final int APP_EMPLOYEE_OIL_IN_SF = 4;//油费 确认人员
    public static final int APP_SELECT_TYPE_YOUJI = 10;//油卡
    public static final int APP_SELECT_TYPE_ZITI = 20;//自提
    public static final int APP_OK_ORDER_INFO_CODE = 1001;//获取订单信息成功

    public static final int VMANAGER_SELECT_POSITION_ONMAP = 1000;//地图上选位置
    public static final int VMANAGER_LOCATION_SEARCH_CODE = 10007;//位置搜索

    public static final int MARKET_RECORD_DETAIL_REQUEST_RESULT = 9999;

    public static final String KEY_DOUBLE_CLICK_EXIT = "KEY_DOUBLE_CLICK_EXIT";//双击退出

    public static final int MARKET_MAPVIEW_LEVEL = 15;//地图初始化的比列

    public static final int MARKET_ORDER_TYPE_VISIT = 10;//新建拜访订单
    public static final int MARKET_ORDER_TYPE_OTHER = 20;//其他订单
    public static final int MARKET_ORDER_CAR_NUMBER = 10;//拜访车辆数目规定

    public static final int APP_REPAIR_CHAR_MAX_NUM = 50;//返库损坏备注字符数
    /**
     * Image pickers require at least 6 and allow at most 9 pictures. The photo selector shares the
     * 9-picture cap, with lower caps of 5 and 2 for the oil and external screens.
     */
    public static final  int IMAGE_SELECT_MIN_NUM = 6 ;//最少图片张数
    public static final  int IMAGE_SELECT_MAX_NUM = 9 ;//最大图片张数

    public static final int PHOTO_SELECTOR_MAX_NUM = 9;//最大图片张数

    public static final int PHOTO_SELECTOR_MAX_NUM_FOR_OILMANAGER = 5;//油费示例图片张数

    public static final int PHOTO_SELECTOR_MAX_NUM_FOR_EXTERN = 2;//二次维修等

    /**
     * Written as 60 * 2, so the value is 120; MAX_STOP_TIME below is likewise 60 * 24 = 1440. Both
     * are in the same unit.
     */
    public static final int MAX_HOUR = 60 * 2;

    //播放器状态
    public static final int PlayPlay = 1;

    public static final int PlayStop = -1;

    public static final int PlayFinish = 0;


    /**
     * Evaluated once when the class is first loaded. The path ends with a separator, so a file
     * name can be appended directly, giving <external storage>/DemoApp/download/<name>.
     */
    public static final String DEFAULT_SAVE_FILE_PATH =  Environment.getExternalStorageDirectory() + File.separator +
            "DemoApp" + File.separator + "download" + File.separator;

    public static final int MAX_STOP_TIME = 60 * 24;

    public static final String REQUEST_REFLUSH_LOCATIONS = "REQUEST_REFLUSH_LOCATIONS";

    public static final String OPEN_API_USER_LOGIN_OUT_TIME = "100202";//token 过期 code

    public static final String OPEN_API_USER_OUT_TIME = "100201";

    /**
     * Joins the header and id with an underscore, e.g. ("order", 3) gives "order_3". Java string
     * concatenation turns a null header into "null_3" rather than throwing.
     */
    public static String getConfigId(String header, int id) {
        return header +"_" + id;
    }

}
