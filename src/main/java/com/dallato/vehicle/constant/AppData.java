/*
 * Static helpers that turn numeric server codes into display strings or vehicle icon URLs. Most
 * lookups load an Android string-array through BaseApplication.context() and map a code such as
 * "10", "20", … to a position in that array; an unmatched code gives an empty string. Vehicle
 * codes from the VMS system first go through the private transformVehicleFormVmsVehicle mapping,
 * which getVehicleUrlByCode and both getCarTypeV2ForVMS overloads share. The only shared state is
 * itemChaoBaoKeys, which getChaoBaoTypeList pairs with a resource array by position.
 */
package com.dallato.vehicle.constant;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.UrlAddr;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoTypeInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：基础类型数据
 */

public class AppData {
    /**
     * Ids paired by position with the entries of R.array.vmanager_chaobao_query, so their order
     * must match that array. The array needs at least as many ids as there are resource strings,
     * or the lookup in getChaoBaoTypeList throws ArrayIndexOutOfBoundsException.
     */
    public static Integer[] itemChaoBaoKeys = new Integer[]{10, 20, 30, 140, 40, 170};


    /**
     * Builds a new list on each call: the resource string at index i gets the id
     * itemChaoBaoKeys[i]. For example, the entry at index 3 gets id 140 and the entry at index 5
     * gets 170.
     */
    public static List<ChaoBaoTypeInfo> getChaoBaoTypeList() {
        String[] stringArray = BaseApplication.context().getResources().getStringArray(R.array.vmanager_chaobao_query);
        List<ChaoBaoTypeInfo> tempList = new ArrayList<>();
        // The loop is bounded by the resource array's length, not by the key table's length.
        for (int i = 0; i < stringArray.length; i++) {
            ChaoBaoTypeInfo chaoBaoTypeInfo = new ChaoBaoTypeInfo();
            chaoBaoTypeInfo.setChaoBaoId(itemChaoBaoKeys[i]);
            chaoBaoTypeInfo.setChaoBaoName(stringArray[i]);
            tempList.add(chaoBaoTypeInfo);
        }
        return tempList;
    }


    /**
     * VMS系统车型和维无自己系统内车型编码转换
     *
     * @return 无自己系统内车型编码
     */
    private static String transformVehicleFormVmsVehicle(String vmsVehicleId) {
        // An empty string marks "no mapping", which the return statement checks for.
        String weiWuVehicleId = "";
        // A switch on a String throws NullPointerException when vmsVehicleId is null.
        switch (vmsVehicleId) {
            case "110"://冷藏车
                weiWuVehicleId = "160";
                break;
            case "120"://玻璃
                weiWuVehicleId = "140";
                break;
            case "130"://魔术头
                weiWuVehicleId = "170";
                break;
            case "140"://叉车
                weiWuVehicleId = "150";
                break;
            case "150"://空托盘
                weiWuVehicleId = "100";
                break;
            case "160"://多温度
                // The mapping is many-to-one: "140" and "160" both become "150", and "100" and
                // "170" both become "110".
                weiWuVehicleId = "150";
                break;
            case "50"://面包车
                weiWuVehicleId = "120";
                break;
            case "100":
                weiWuVehicleId = "110";
                break;
            case "170":
                weiWuVehicleId = "110";
                break;
        }
        // Unmapped codes pass through unchanged, so "10" stays "10" and "160" becomes "150". The
        // mapping is applied once and not chained, so "110" becomes "160" and is not mapped again
        // to "150".
        return weiWuVehicleId.length() != 0 ? weiWuVehicleId : vmsVehicleId;
    }

    /**
     * 根据车型类型及车长返回车辆图片
     *
     * @param plateType 10 挂牌
     */
    public static String getVehicleUrlByCode(String type, String plateType, BigDecimal vLength) {

        // A null length counts as 0, which lies in no length band, so length-dependent types fall
        // through to ic_car_moren.png.
        double vehicleLength = (vLength == null) ? 0 : vLength.doubleValue();
        // The branches below test the translated code, not the caller's. For example, VMS "120"
        // becomes "140" and gets the forklift icon. VMS "100" becomes "110" and takes the
        // refrigerated-truck branch.
        type = transformVehicleFormVmsVehicle(type);


        String urlAddr = UrlAddr.getImageUrlAddr();
        String iconUrl = "";
        // Each icon path is this prefix followed directly by a file name.
        String vehicleUrlAddr = UrlAddr.getUrlAddr().getApiResUrl() + "/png" + urlAddr;
        // For types 80 and 20, only the plate type chooses the icon. A plateType other than "10"
        // or "20" leaves iconUrl empty, so the method returns "".
        if ("80".equals(type)) {
            if ("10".equals(plateType)) {
                iconUrl = vehicleUrlAddr + "ic_car_33_plate.png";
            } else if ("20".equals(plateType)) {
                iconUrl = vehicleUrlAddr + "ic_car_33.png";
            }

        } else if ("20".equals(type)) {
            if ("10".equals(plateType)) {
                iconUrl = vehicleUrlAddr + "ic_car_42_plate.png";
            } else if ("20".equals(plateType)) {
                iconUrl = vehicleUrlAddr + "ic_car_42.png";
            }
        } else if ("10".equals(type)) {

            if ("10".equals(plateType)) {
                // The length bands are checked in order: 8.99 to 9.81 inclusive gives the 96 icon,
                // and 4.99 up to but not including 9.0 gives the 76 icon. The two bands overlap,
                // so 8.995 matches the first and gets the 96 icon. A length of 7.6 gets the 76
                // icon, and 10.0 gets the default.
                if (vehicleLength >= 8.99 && vehicleLength <= 9.81) {
                    iconUrl = vehicleUrlAddr + "ic_car_96_plate.png";
                } else if (vehicleLength >= 4.99 && vehicleLength < 9.0) {
                    iconUrl = vehicleUrlAddr + "ic_car_76_plate.png";
                } else {
                    iconUrl = vehicleUrlAddr + "ic_car_moren.png";
                }

            } else if ("20".equals(plateType)) {
                if (vehicleLength >= 8.99 && vehicleLength <= 9.81) {
                    iconUrl = vehicleUrlAddr + "ic_car_96.png";
                } else if (vehicleLength >= 4.99 && vehicleLength < 9.0) {
                    iconUrl = vehicleUrlAddr + "ic_car_76.png";
                } else {
                    iconUrl = vehicleUrlAddr + "ic_car_moren.png";
                }

            }
        } else if ("30".equals(type) || "90".equals(type)) {//拖挂 || 挂车
            iconUrl = vehicleUrlAddr + "ic_car_drag.png";
        } else if ("40".equals(type)) {
            iconUrl = vehicleUrlAddr + "ic_car_fuel.png";
        } else if ("60".equals(type)) {
            iconUrl = vehicleUrlAddr + "ic_car_motorcycle.png";
        } else if ("70".equals(type)) {
            iconUrl = vehicleUrlAddr + "ic_car_tricycle.png";
        } else if ("120".equals(type)) {
            iconUrl = vehicleUrlAddr + "ic_car_electricbread.png";
        } else if ("50".equals(type)) {
            iconUrl = vehicleUrlAddr + "ic_car_bread.png";
        } else if ("100".equals(type) || "130".equals(type) ||
                "150".equals(type) || "160".equals(type) || "170".equals(type)) {//牵引车 || 魔术头 || 空托盘 || 多温度
            iconUrl = vehicleUrlAddr + "ic_car_passenger.png";
        } else if ("110".equals(type)) {
            // Uses the same plate and length rules as type 10, with the refrigerated icon files.
            if ("10".equals(plateType)) {
                if (vehicleLength >= 8.99 && vehicleLength <= 9.81) {
                    iconUrl = vehicleUrlAddr + "ic_car_ice96_plate.png";
                } else if (vehicleLength >= 4.99 && vehicleLength < 9.0) {
                    iconUrl = vehicleUrlAddr + "ic_car_ice76_plate.png";
                } else {
                    iconUrl = vehicleUrlAddr + "ic_car_moren.png";
                }
            } else if ("20".equals(plateType)) {
                if (vehicleLength >= 8.99 && vehicleLength <= 9.81) {
                    iconUrl = vehicleUrlAddr + "ic_car_ice96.png";
                } else if (vehicleLength >= 4.99 && vehicleLength < 9.0) {
                    iconUrl = vehicleUrlAddr + "ic_car_ice76.png";
                } else {
                    iconUrl = vehicleUrlAddr + "ic_car_moren.png";
                }
            }
        } else if ("140".equals(type)) {
            iconUrl = vehicleUrlAddr + "ic_forklift_truck.png";
        } else {
            iconUrl = vehicleUrlAddr + "ic_car_moren.png";
        }

        String url = "";

        // iconUrl is empty only when a plate-dependent branch saw an unknown plateType. In that
        // case "" is returned instead of a bare prefix.
        if (iconUrl.length() > 0) {
            // The result is getApiUrl("") followed by iconUrl, which itself already starts with
            // the getApiResUrl() prefix.
            url = new StringBuffer().append(UrlAddr.getUrlAddr().getApiUrl("")).append(iconUrl).toString();
        }

        return url;
    }


    /**
     * 审车状态
     */
    public static String getAudiStautsByCheck(String checkStatus) {
        String audiStauts = "";
        // Codes "10" to "40" map to indexes 0 to 3; any other code gives "". A null code throws at
        // the switch.
        String[] audiStautsKey = BaseApplication.context().getResources().getStringArray(R.array.vmanager_year_check_status);

        switch (checkStatus) {
            case "10":
                audiStauts = audiStautsKey[0];
                break;
            case "20":
                audiStauts = audiStautsKey[1];
                break;
            case "30":
                audiStauts = audiStautsKey[2];
                break;
            case "40":
                audiStauts = audiStautsKey[3];
                break;
        }

        return audiStauts;
    }


    /**
     * 根据服务端传回参数转换出想要的参数
     * 用于维修记录的列表展示
     */
    public static String getMaintenaceOptionByOption(String option) {
        String result = "";
        String[] optionKeys = BaseApplication.context().getResources().getStringArray(R.array.vmanager_repair_option);

        // Codes "10" to "170" in steps of 10 map to index code/10 − 1; for example, "130" gives
        // index 12. The resource array therefore needs 17 entries.
        switch (option) {
            case "10":
                result = optionKeys[0];
                break;
            case "20":
                result = optionKeys[1];
                break;
            case "30":
                result = optionKeys[2];
                break;
            case "40":
                result = optionKeys[3];
                break;
            case "50":
                result = optionKeys[4];
                break;
            case "60":
                result = optionKeys[5];
                break;
            case "70":
                result = optionKeys[6];
                break;
            case "80":
                result = optionKeys[7];
                break;
            case "90":
                result = optionKeys[8];
                break;
            case "100":
                result = optionKeys[9];
                break;
            case "110":
                result = optionKeys[10];
                break;
            case "120":
                result = optionKeys[11];
                break;
            case "130":
                result = optionKeys[12];
                break;
            case "140":
                result = optionKeys[13];
                break;
            case "150":
                result = optionKeys[14];
                break;
            case "160":
                result = optionKeys[15];
                break;
            case "170":
                result = optionKeys[16];
                break;

        }

        return result;
    }


    /**
     * 维修类型
     */
    public static String getRepairType(String repairType) {
        String repairTypeResult = "";
        String[] repairTypeTitle = BaseApplication.context().getResources().getStringArray(R.array.vmanager_repair_type);

        // Codes "10", "20" and "30" map to indexes 0, 1 and 2; any other code gives "".
        switch (repairType) {
            case "10":
                repairTypeResult = repairTypeTitle[0];
                break;
            case "20":
                repairTypeResult = repairTypeTitle[1];
                break;
            case "30":
                repairTypeResult = repairTypeTitle[2];
                break;
        }

        return repairTypeResult;
    }


    /**
     * 根据站点区域关键字传回站点区域中文描述
     */
    public static String getSiteAreaStr(String area) {
        String[] strs = BaseApplication.context().getResources().getStringArray(R.array.vmanager_area);
        String result = "";
        // Codes "10" to "40" map to indexes 0 to 3; any other code gives "".
        switch (area) {
            case "10":
                result = strs[0];
                break;
            case "20":
                result = strs[1];
                break;
            case "30":
                result = strs[2];
                break;
            case "40":
                result = strs[3];
                break;
        }
        return result;
    }


    /**
     * 任务详情--> 事故类型
     */
    public static String getAccidentDie(String typeCode) {
        String result = "";

        try {
            // Integer.parseInt does not trim, so " 10" fails, and null or non-numeric input also
            // fails. The NumberFormatException is caught below and the method returns "".
            int code = Integer.parseInt(typeCode);
            String[] arr = BaseApplication.context().getResources().getStringArray(R.array.vmanager_accident_die);

            switch (code) {
                case 10:
                    result = arr[0];
                    break;
                case 20:
                    result = arr[1];
                    break;
                case 30:
                    result = arr[2];
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 任务详情--> 事故责任认定
     */
    public static String getAccidentTypeByCode(String typeCode) {
        String result = "";


        try {
            // As above, a code that does not parse leaves the result as "". Codes 10 to 60 map to
            // indexes 0 to 5.
            int code = Integer.parseInt(typeCode);
            String[] arr = BaseApplication.context().getResources().getStringArray(R.array.vmanager_responsibility_type);

            switch (code) {
                case 10:
                    result = arr[0];
                    break;
                case 20:
                    result = arr[1];
                    break;
                case 30:
                    result = arr[2];
                    break;
                case 40:
                    result = arr[3];
                    break;
                case 50:
                    result = arr[4];
                    break;
                case 60:
                    result = arr[5];
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 车辆类别 -- type_id
     */
    public static String getCarTypeV2(int id) {


        String[] typeCode = BaseApplication.context().getResources().getStringArray(R.array.car_type_v2);
        // Index 10 is the default for unmatched ids. Because index 11 is used below, the array
        // needs at least 12 entries.
        String result = typeCode[10];

        switch (id) {

            case 10://车头
                result = typeCode[0];
                break;
            case 20://大车
                result = typeCode[1];
                break;
            case 30://拖挂
                // Several ids share an entry: 30 and 90 both use index 8, and 100, 130, 150, 160
                // and 170 all use index 10.
                result = typeCode[8];
                break;
            case 40://油罐车
                result = typeCode[5];
                break;
            case 50://面包车
                result = typeCode[6];
                break;
            case 60://摩托车
                result = typeCode[3];
                break;
            case 70://三轮车
                result = typeCode[4];
                break;
            case 80://车身
                result = typeCode[2];
                break;
            case 90://挂车
                result = typeCode[8];
                break;
            case 100://牵引车
                result = typeCode[10];
                break;
            case 110://冷藏车
                result = typeCode[9];
                break;
            case 120://电动板车
                result = typeCode[7];
                break;
            case 130://魔术头
                result = typeCode[10];
                break;
            case 140://叉车
                result = typeCode[11];
                break;
            case 150://空托盘
                result = typeCode[10];
                break;
            case 160://多温度
                result = typeCode[10];
                break;
            case 170://魔术头
                result = typeCode[10];
                break;


        }


        return result;
    }


    /**
     * 针对VMS系统-- 车辆类别 -- type_id
     */
    public static String getCarTypeV2ForVMS(int vehicleCode) {
        // The int is turned into a string, translated, and then looked up. For example, 110
        // becomes "160", and getCarTypeV2(160) returns index 10. A string built from an int is
        // never empty, so the length check always passes here.
        String vehicleType = transformVehicleFormVmsVehicle("" + vehicleCode);
        if (vehicleType != null && vehicleType.length() > 0) {
            return getCarTypeV2(Integer.valueOf(vehicleType));
        }
        return "";
    }


    //针对VMS系统-- 车辆类别 -- type_id
    public static String getCarTypeV2ForVMS(String vehicleType) {
        // An empty input translates to "" and returns "". A null input throws at the switch inside
        // the translation before this check runs. A non-numeric string reaches Integer.valueOf,
        // which throws NumberFormatException; this method does not catch it.
        vehicleType = transformVehicleFormVmsVehicle(vehicleType);
        if (vehicleType != null && vehicleType.length() > 0) {
            return getCarTypeV2(Integer.valueOf(vehicleType));
        }
        return "";
    }


    /**
     * 清算管理 -- 清算列表 --申请状态
     */
    public static String getApplyStatusForQTLYOrder(String status) {
        String[] strings = BaseApplication.context().getResources().getStringArray(R.array.vehicle_storage_qt_applystatus);
        String result = "";

        // Matching is on exact strings, so "09" matches but "9" returns "". Codes "09", "10",
        // "20", "30" and "40" map to indexes 0 to 4.
        switch (status) {
            case "09"://未申请
                result = strings[0];
                break;
            case "10"://已提交
                result = strings[1];
                break;
            case "20"://已受理
                result = strings[2];
                break;
            case "30"://处理中
                result = strings[3];
                break;
            case "40"://处理结束
                result = strings[4];
                break;
        }

        return result;
    }


    /**
     * 司机--> 电子货单 电子流向单管理 -->申请状态
     */
    public static String getApplyStatusForOrderDB(String status) {
        String[] strings = BaseApplication.context().getResources().getStringArray(R.array.vehicle_storage_db_applystatus);
        String result = "";

        // Codes "10" to "90" map to indexes 0 to 8; any other code gives "".
        switch (status) {
            case "10"://未申请
                result = strings[0];
                break;
            case "20"://已受理
                result = strings[1];
                break;
            case "30"://已领取
                result = strings[2];
                break;
            case "40"://已电子化
                result = strings[3];
                break;
            case "50"://已发送运单
                result = strings[4];
                break;
            case "60"://已预录入运单
                result = strings[5];
                break;
            case "70"://错误提交
                result = strings[6];
                break;
            case "80"://已撤消
                result = strings[7];
                break;
            case "90"://已超时
                result = strings[8];
                break;
        }

        return result;
    }


    /**
     * 会员相关
     * <p>
     * 卡片类别
     */
    public static String getCardTypeStr(String type) {
        String result = "";
        String[] types = BaseApplication.context().getResources().getStringArray(R.array.icard_types);

        // Codes "10" to "60" map to indexes 0 to 5; any other code gives "".
        switch (type) {
            case "10":
                result = types[0];
                break;
            case "20":
                result = types[1];
                break;
            case "30":
                result = types[2];
                break;
            case "40":
                result = types[3];
                break;
            case "50":
                result = types[4];
                break;
            case "60":
                result = types[5];
                break;
        }

        return result;
    }


    /**
     * 会员相关
     * <p>
     * 卡片使用状态
     */
    public static String getIdcardUserStatus(String status) {
        String value = "";
        String[] arr = BaseApplication.context().getResources().getStringArray(R.array.icard_user_status);

        // Only "10" and "20" are recognized, mapping to indexes 0 and 1; anything else gives "".
        switch (status) {
            case "10":
                value = arr[0];
                break;
            case "20":
                value = arr[1];
                break;
        }

        return value;
    }


    /**
     * 会员相关
     * <p>
     * 卡片审核状态
     */
    public static String getIdcardCheckStatus(String status) {
        String value = "";
        String[] arr = BaseApplication.context().getResources().getStringArray(R.array.icard_check_status);

        // Only "10" and "20" are recognized, mapping to indexes 0 and 1 of the check-status array;
        // a null status throws at the switch.
        switch (status) {
            case "10":
                value = arr[0];
                break;
            case "20":
                value = arr[1];
                break;
        }

        return value;
    }
}
