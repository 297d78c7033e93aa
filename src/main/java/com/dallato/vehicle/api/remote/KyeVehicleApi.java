/*
 * Wraps each server call the vehicle app makes as a static method that builds the endpoint URL
 * from the UrlAddr singleton, fills a HashMap with the JSON body fields and hands both to
 * ApiHttpClient.postJson with the caller's handler. The methods return immediately, and the
 * server's answer arrives only through the AsyncHttpResponseHandler callbacks. The class keeps no
 * state of its own. apiToken reads the stored token from KyeSharedPreference, and the map-based
 * apiCheckUpdate fills in defaults before it delegates to the string overload.
 */
package com.dallato.vehicle.api.remote;

import android.util.Log;

import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.api.ApiHttpClient;
import com.dallato.vehicle.api.UrlAddr;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KyeVehicleApi {

    /**
     * Checks the stored API token instead of taking it as an argument, so it sends whatever
     * KyeSharedPreference currently holds, including a token a previous login left behind.
     */
    public static void apiToken(AsyncHttpResponseHandler res) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_CHECK_TOKEN);
        String token = KyeSharedPreference.getInstance().getApiToken();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        ApiHttpClient.postJson(url, params, res);
    }

    /**
     * 登录接口
     *
     * @param userName 用户名或手机号
     * @param password 密码
     */
    public static void apiLogin(String userName, String password, AsyncHttpResponseHandler res) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_USER_LOGIN);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userCode", userName);
        params.put("password", password);
        // The registration ID is always sent as an empty string from this call, whatever the
        // device state.
        params.put("registrationID", "");
        ApiHttpClient.postJson(url, params, res);
    }

    /**
     * Second login path: it sends an already issued API token with the user code instead of a
     * password, and marks the login site with the fixed value "_app".
     */
    public static void apiLoginV2(String token, String userName, AsyncHttpResponseHandler res) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_OPEN_LOGIN_URL);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("apiToken", token);
        params.put("userCode", userName);
        params.put("loginSite", "_app");
        ApiHttpClient.postJson(url, params, res);
    }

    /**
     * 车位置
     *
     * @param userCode  驾驶员Ids列表
     * @param vehicleNo 车牌列表
     * @param activeNo  用户所属site
     */
    public static void apiCarsLocationByCarId(String activeNo, String[] vehicleNo, String[]   userCode, AsyncHttpResponseHandler res) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_CARS_LOCATION);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", activeNo);
        // Both arrays must be non-null, since their length is read. An empty array leaves its key
        // out instead of sending [], so userCode {"u1"} with an empty vehicleNo produces a body
        // with only id and ids.
        if (userCode.length > 0) {
            params.put("ids", userCode);
        }
        if (vehicleNo.length > 0) {
            // Plate numbers travel under the key networkId, not under a plate key.
            params.put("networkId", vehicleNo);
        }
        ApiHttpClient.postJson(url, params, res);
    }
    /**
     * 车位置 kyers or vms
     *
     * @param userCode  驾驶员Ids列表
     * @param vehicleNo 车牌列表
     * @param activeNo  用户所属site
     */
    public static void apiCarsLocationByCarIdForVmsAndKyCar(String activeNo, String[] vehicleNo, String[]   userCode, AsyncHttpResponseHandler res) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_CARS_LOCATION_V2);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", activeNo);
        if (userCode.length > 0) {
            params.put("ids", userCode);
        }
        ApiHttpClient.postJson(url, params, res);
    }


    public static void apiCarsLocationByCarIdForVmsAndKyCarV3(String activeNo, List<String> vehicleNo,  AsyncHttpResponseHandler res) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_CARS_LOCATION_V3);
        Map<String, Object> params = new HashMap<String, Object>();
        // Unlike the array variants, the list is put in without an emptiness check, so an empty
        // list is still sent under vmsIds.
        params.put("vmsIds", vehicleNo);
        params.put("id", activeNo);
        ApiHttpClient.postJson(url, params, res);
    }

    /**
     * @param startTime  轨迹起始时间
     * @param endTime    轨迹结束时间
     * @param networkId  车牌/手机号
     */
    public static void apiCarsHistory(String startTime, String endTime, String networkId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_CARS_HISTORY);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // The networkId argument is sent under the key deviceMobile, matching the plate or phone
        // meaning given in the javadoc.
        params.put("deviceMobile", networkId);
        ApiHttpClient.postJson(url, params, asyncHttpResponseHandler);
    }

    public static void apiCarsStopInfoFillter(String startTime, String endTime, String networkId, String stoppedTimeFilter, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_CARS_HISTORY_STOP_TIME);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("deviceMobile", networkId);
        // Same body as apiCarsHistory plus the stop-time filter string, passed through unchanged.
        params.put("stoppedTimeFilter", stoppedTimeFilter);
        ApiHttpClient.postJson(url, params, asyncHttpResponseHandler);
    }

    /**
     * 车牌号搜索车
     */
    public static void apiCarsSearchByPlateNum(String activeNo, String orderNo, AsyncHttpResponseHandler res) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_USER_CARS_LIST);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", activeNo);
        // Here the plate text is nested inside a "vo" object. Paging is fixed at page "0" with
        // pageSize "100", both sent as strings.
        Map<String, Object> del = new HashMap<String, Object>();
        del.put("plateNumber", orderNo);
        params.put("vo", del);
        params.put("pageSize", "100");
        params.put("page", "0");
        ApiHttpClient.postJson(url, params, res);
    }
    /**
     * 车牌号搜索车 包括卫运 和 第三方车辆
     */
    public static void apiCarsSearchByPlateNumForVMSAndKyCar(String activeNo, String orderNo, AsyncHttpResponseHandler res) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_USER_CARS_LIST_V2);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", activeNo);
        // The V2 endpoint takes plateNumber at the top level of the body rather than inside "vo",
        // with the same fixed string paging.
        params.put("plateNumber", orderNo);
        params.put("pageSize", "100");
        params.put("page", "0");
        ApiHttpClient.postJson(url, params, res);
    }

    /**
     * 分页
     */
    public static void apiCarsSearchByPlateNumForVMSAndKyCarV3(String activeNo,String word,int  page,int size, AsyncHttpResponseHandler res) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_USER_CARS_LIST_V2);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", activeNo);
        params.put("plateNumber", word);
        // Page and size are ints here, so they serialize as JSON numbers, whereas the V2 method
        // sends the strings "100" and "0" to the same URL.
        params.put("pageSize",  size);
        params.put("page", page);
        ApiHttpClient.postJson(url, params, res);
    }



    /**
     * Posts the caller's map as-is to the V2 search URL, so the caller must supply id, plateNumber
     * and paging keys itself. The map's contents are written to the info log before sending.
     */
    public static void apiCarsSearchByPlateNumForVMSAndKyCarV4(Map<String, Object> paramsMap,
            AsyncHttpResponseHandler res) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_USER_CARS_LIST_V2);

        Log.i("TAG", "====aa========="+paramsMap);
        ApiHttpClient.postJson(url, paramsMap, res);
    }


    /**
     * 通过 activeNo拿到所有site信息
     * 二级树  获取site
     */
    public static void apiLookUpValueTree(String activeNo, AsyncHttpResponseHandler res) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_USER_SITE);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", activeNo);
        ApiHttpClient.postJson(url, params, res);
    }



    /**
     * 拨打电话
     */
    public static void apiVehicleUserCall(String activeNo, String DrivedId, String PhoneNum1, AsyncHttpResponseHandler res) {
        // The driver's name goes in driverName even though the parameter is called DrivedId.
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_APP_LOOK_CALL);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", activeNo);
        params.put("driverName", DrivedId);
        params.put("driverPhone", PhoneNum1);
        ApiHttpClient.postJson(url, params, res);
    }

    /**
     * 意见反馈
     */
    public static void apiFeedBack(String activeNo, String contect, AsyncHttpResponseHandler res) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_APP_ADVERISE);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", activeNo);
        params.put("content", contect);
        ApiHttpClient.postJson(url, params, res);
    }

    /**
     * 获取版本更新日志列表
     *
     * @param systemType 系统类型  A:车运
     */
    public static void apiUpdateRecordList(String systemType, AsyncHttpResponseHandler res) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_APP_UPDATE_LIST);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("systemType", systemType);
        ApiHttpClient.postJson(url, params, res);
    }

    /**
     * 检查是否有新的版本
     *
     * @param systemType  当前系统
     * @param versionCode 当前版本号
     */
    public static void apiCheckUpdate(String systemType, String versionCode, AsyncHttpResponseHandler res) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_CHECK_APP_VERSION);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("systemType", systemType);
        params.put("versionCode", versionCode);
        ApiHttpClient.postJson(url, params, res);
    }

    /**
     * 检查是否有新的版本
     *
     * @param map {systemType,versionCode}
     */
    public static void apiCheckUpdate(Map<String, String> map, AsyncHttpResponseHandler res) {
        // Defaults are the installed version name and system type "A". A non-null map replaces
        // both values, so a map without "versionCode" sends null rather than falling back, e.g.
        // {systemType:"A"} gives versionCode null.
        String versionCode = TDevice.getVersionName();
        String systemType = "A";
        if (map != null) {
            systemType = map.get("systemType");
            versionCode = map.get("versionCode");
        }
        apiCheckUpdate(systemType, versionCode, res);
    }

    /**
     * 更新应用
     *
     * @param systemType 当前系统
     */
    public static void apiUpdateApp(String systemType, AsyncHttpResponseHandler res) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_UPDATE_APP);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("systemType", systemType);
        ApiHttpClient.postJson(url, params, res);
    }

    /**
     * 获取 armvideo列表
     *
     * @param eventCode    事件Code
     * @param vehicleNo    车牌号
     * @param activeNo     逻辑部ID
     * @param page         当前页
     * @param lastTime     最后一条时间
     */
    public static void apiGetArmVideoList(String eventCode, String vehicleNo, String activeNo, String userCode, int page, String lastTime, AsyncHttpResponseHandler res) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_ARMVIDEO_LIST);
        Map<String, Object> params = new HashMap<String, Object>();
        // Vehicle number, event code and last time are optional filters, left out when null or
        // empty. Page, a fixed pageSize of 20, id and userCode are always present, and userCode
        // may be sent as null.
        if (vehicleNo != null && vehicleNo.length() > 0) {
            params.put("vehicleNo", vehicleNo);
        }
        if (eventCode != null && eventCode.length() > 0) {
            params.put("eventCode", eventCode);
        }
        params.put("page", page);
        if (lastTime != null && lastTime.length() > 0) {
            params.put("lastTime", lastTime);
        }
        params.put("pageSize", 20);
        params.put("id", activeNo);
        params.put("userCode", userCode);
        ApiHttpClient.postJson(url, params, res);
    }

    /**
     * 获取ARMVIDEO 类型
     */
    public static void apiGetArmTypeList(AsyncHttpResponseHandler res) {
        String url = UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_ARMVIDEO_TYPE);
        Map<String, Object> params = new HashMap<String, Object>();
        // The type list is requested with a fixed remark value and no caller input.
        params.put("remark", "RM");
        ApiHttpClient.postJson(url, params, res);
    }
}
