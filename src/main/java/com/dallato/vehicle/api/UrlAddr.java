/*
 * Selects the API server from a set of environment flags and builds base URLs and endpoint paths
 * from it. getApiUrl and getApiHost share the same precedence: the api.host system property first,
 * then isDebug, isTest and isPre, and the production host last. Endpoint paths are final instance
 * fields built from getApiResUrl while the shared instance from getUrlAddr is constructed, so they
 * reflect the flag values in place at that moment.
 */
package com.dallato.vehicle.api;

public class UrlAddr {

    /**
     * Created on the first getUrlAddr call and reused afterwards.
     */
    private static UrlAddr urlAddr = null;
    //是否https
    protected boolean isHttps = false;
    protected boolean isDebug = false;
    //是否测试服务器
    protected boolean isTest = false;
    protected boolean isHDTest = false;
    //是否使用预发服务器
    protected boolean isPre = true;
    //app图片类型
    protected static int imageVersion = 2;
    // 开发服务器本方访问
    protected String API_DEV_HOST = "203.0.113.10";
    protected String API_TEST_HOST = "203.0.113.20";
    protected String API_PRE_HOST = "pre.example";
    // 正式发布服务器
    protected String API_HOST = "www.example";
    protected String API_RES_URL = "/transport";
    protected String API_PRE_RES_URL = "/api";
    protected String API_URL_PRXFIX = "";

    public static UrlAddr getUrlAddr() {
        if (null == urlAddr) {
            urlAddr = new UrlAddr();
        }
        return urlAddr;
    }

    /**
     * 按当前环境拼接协议、主机、端口和前缀,再追加传入的内容
     */
    public String getApiUrl(String format) {
        StringBuffer sb = new StringBuffer();
        if (isHttps) {
            sb.append("https://");
        } else {
            sb.append("http://");
        }
        String hostOverride = getHostOverride();
        // The override supplies both host and port, so no port is appended for it.
        if (hostOverride != null) {
            sb.append(hostOverride);
        } else if (isDebug) {
            sb.append(API_DEV_HOST);
            sb.append(":18900");
        } else if (isTest) {
            sb.append(API_TEST_HOST);
            sb.append(":18765");
        } else if (isPre()) {
            sb.append(API_PRE_HOST);
        } else {
            sb.append(API_HOST);
            sb.append("");
        }
        sb.append(API_URL_PRXFIX);
        // The argument is appended as-is, not used as a format pattern.
        if (format.length() > 0)
            sb.append(format);
        return sb.toString();
    }

    /**
     * The server the app talks to, as host:port, from the Java system property api.host; null when
     * unset, which keeps the hosts above.
     */
    protected String getHostOverride() {
        // Surrounding whitespace is trimmed and a blank value counts as unset.
        String host = System.getProperty("api.host");
        if (host == null || host.trim().length() == 0) {
            return null;
        }
        return host.trim();
    }

    /**
     * 获取相应的host地址,与getApiUrl("")相同
     */
    public String getHost(int apiType) {
        // apiType is not consulted.
        return getApiUrl("");
    }

    /**
     * Same precedence as getApiUrl but without scheme or ports; the defaults give pre.example.
     */
    public String getApiHost() {
        String hostOverride = getHostOverride();
        if (hostOverride != null) {
            return hostOverride;
        }
        if (isDebug) {
            return API_DEV_HOST;
        } else if (isTest) {
            return API_TEST_HOST;
        } else if (isPre()) {
            return API_PRE_HOST;
        }
        return API_HOST;
    }

    public String getApiResUrl() {
        // The defaults give /api, since isPre is true; otherwise /transport.
        if (isPre()) {
            return API_PRE_RES_URL;
        }
        return API_RES_URL;
    }

    public String getApiResUrl(boolean isEmpty) {
        // Returns the empty string when isEmpty is false; the login, open-login and check-token
        // paths below pass false, so they carry no prefix.
        String result = "";
        if (isEmpty) {
            result = getApiResUrl();
        }
        return result;
    }

    /**
     * These initializers run after the flag fields above, in declaration order, so getApiResUrl
     * sees the flags' starting values; with the defaults API_USER_LOGIN is /auth/user/app/appLogin
     * and API_USER_SITE is /api/vehicle/getDepartmentListByUserId.
     */
    public final String API_USER_LOGIN = getApiResUrl(false) + "/auth/user/app/appLogin";
    public final String API_OPEN_LOGIN_URL = getApiResUrl(false) + "/auth/user/openapi/accessToken";
    public final String API_USER_SITE = getApiResUrl() + "/vehicle/getDepartmentListByUserId";
    public final String API_USER_CARS_LIST = getApiResUrl() + "/vehicle/getVehicleListByUserId";
    public final String API_USER_CARS_LIST_V2 = getApiResUrl() + "/vehicle/queryVehicleInfoForApp";
    public final String API_CARS_LOCATION = getApiResUrl() + "/vehicle/getDeviceListByPara";
    public final String API_CARS_LOCATION_V2 = getApiResUrl() + "/vehicle/getDeviceListByPara";
    public final String API_CARS_LOCATION_V3 = getApiResUrl() + "/vehicle/getGpsInfoForApp";
    public final String API_CARS_HISTORY = getApiResUrl() + "/deviceControl/getCarTrack";
    public final String API_CARS_HISTORY_STOP_TIME = getApiResUrl() + "/deviceControl/getCarStoppedPoint";
    public final String API_CHECK_APP_VERSION = getApiResUrl() + "/versionUpdate/checkVersion";
    public final String API_APP_UPDATE_LIST = getApiResUrl() + "/versionUpdateDetail/search";
    public final String API_APP_ADVERISE = getApiResUrl() + "/appFeedback/save";
    public final String API_APP_LOOK_CALL = getApiResUrl() + "/appApplyPhone/save";
    public final String API_CHECK_TOKEN = getApiResUrl(false) + "/auth/user/app/checkToken";
    public final String API_UPDATE_APP = getApiResUrl() + "/versionUpdate/getLatestVersion";
    public final String API_ARMVIDEO_LIST = getApiResUrl() + "/drivingRiskAlarm/getDrivingRiskAlarm";
    public final String API_ARMVIDEO_TYPE = getApiResUrl() + "/drivingRiskAlarmType/getDrivingRiskAlarmType";


    public static String getImageUrlAddr() {
        String IMG_TEMP_URL = "";
        // imageVersion 1 and 2 each select their own folder, and any other value yields the empty
        // string; the default 2 gives /vehicle_type_image_1/.
        switch (imageVersion) {
            case 1:
                IMG_TEMP_URL = "/vehicle_type_image/";
                break;
            case 2:
                IMG_TEMP_URL = "/vehicle_type_image_1/";
                break;
        }
        return IMG_TEMP_URL;
    }

    public boolean isHttps() {
        return isHttps;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isTest() {
        return isTest;
    }

    public boolean isPre() {
        return isPre;
    }

    public boolean isHDTest() {
        return isHDTest;
    }
}
