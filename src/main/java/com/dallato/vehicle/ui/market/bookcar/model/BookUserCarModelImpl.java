/*
 * Sends the car-booking network requests and hands each decoded reply to a listener supplied by
 * the caller. Each method builds a string-keyed map, gets header data from KyOpenApiConfig by an
 * operation name, reads the API token from shared preferences, turns the map into a request body
 * and enqueues it through Retrofit, so results arrive asynchronously. Five kinds of request are
 * covered: saving bookings, searching district nodes, searching customers, resolving an address to
 * coordinates, and measuring a driving route. Each reply goes to a matching nested listener
 * interface. Each transport failure goes to the inherited loginError callback with a fixed "404"
 * head and a localized message. The class holds no state, so one instance can serve any number of
 * calls.
 */
package com.dallato.vehicle.ui.market.bookcar.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.BookCarParamInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomParseLatLngInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomRoutesInfoJson;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomerInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.LocationOrSiteInfo;
import com.dallato.vehicle.ui.market.bookcar.contract.BookUserCarContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 约车api
 */
public class BookUserCarModelImpl implements BookUserCarContract.BookUserCarModel {

    /**
     * Returns a new instance on each call; since nothing is stored, instances are interchangeable.
     */
    public static BookUserCarModelImpl newInstance() {
        return new BookUserCarModelImpl();
    }

    /**
     * Saves one or more bookings in a single request under an optional document code. Each
     * BookCarParamInfo becomes one map in the taxiBookings array, in list order. An empty list
     * still sends an empty array. A null list throws at the loop, after onStart has already fired
     * and before anything is sent.
     */
    @Override
    public void requestUploadOrderUserCarByArrayList(String documentCode, List<BookCarParamInfo> taxiBooKList, final OrderUserCarUploadDataListener listener) {
        // This is the only request in this class that calls onStart, and it does so before any
        // other work; the other requests go straight to the network.
        listener.onStart();
        RequestHeaderInfo requestHeaderInfo = KyOpenApiConfig.getHeaderJson("vms.taxi.dispatch.appSave");
        Map<String, Object> jsonMap = new HashMap<>();
        // The documentCode key is left out entirely when the code is null or empty, rather than
        // being sent as an empty value.
        if (documentCode != null && documentCode.length() > 0) {
            jsonMap.put("documentCode", documentCode);
        }
        List<Map<String, Object>> bookArrayList = new ArrayList<>();
        for (BookCarParamInfo info : taxiBooKList) {
            Map<String, Object> singleTaxiBookMap = new HashMap<>();
            // These fields, and bookingType below, are written for every booking even when their
            // getters return null.
            singleTaxiBookMap.put("bookingTime", info.getBookingTime());
            singleTaxiBookMap.put("customerName", info.getCustomerName());
            singleTaxiBookMap.put("meetAddress", info.getMeetAddress());
            singleTaxiBookMap.put("meetReason", info.getMeetReason());
            singleTaxiBookMap.put("meetLatitude", info.getMeetLatitude());
            singleTaxiBookMap.put("meetLongitude", info.getMeetLongitude());
            singleTaxiBookMap.put("startAddress", info.getStartAddress());
            singleTaxiBookMap.put("startLongitude", info.getStartLongitude());
            singleTaxiBookMap.put("startLatitude", info.getStartLatitude());
            singleTaxiBookMap.put("arrivalTime", info.getArrivalTime());
            // customerId and customerResource are the only optional fields. Each is skipped when
            // it is null or empty, so a booking without an id sends no customerId key at all.
            String customerId = info.getCustomerId();
            if (customerId != null && customerId.length() > 0) {
                singleTaxiBookMap.put("customerId", customerId);
            }
            String customerResource = info.getCustomerResource();
            if (customerResource != null && customerResource.length() > 0) {
                singleTaxiBookMap.put("customerResource", customerResource);
            }
            singleTaxiBookMap.put("bookingType", info.getBookingType());
            bookArrayList.add(singleTaxiBookMap);
        }
        jsonMap.put("taxiBookings", bookArrayList);
        // The token is read at call time, so a token stored after this object was created is used
        // by the next request.
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(jsonMap);
        Api.getDefault(1).openApiUploadBookOrderResult(requestHeaderInfo.getMethod(),
                requestHeaderInfo.getAppkey(),
                token,
                requestBody).enqueue(new Callback<BaseRespose<String>>() {
            @Override
            public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                // Retrofit calls onResponse for any HTTP status. For a non-success status body()
                // is null, so the listener can receive a null result here.
                listener.loadAddOrUploadBookCarInfoResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                // Any transport failure, such as no connection or a timeout, is reported with the
                // same fixed head and the generic service-failure string; the Throwable itself is
                // not passed on.
                String msgHead = "404";
                String msg = BaseApplication.context().getString(R.string.tips_service_faile);
                listener.loginError(msgHead, msg);
            }
        });
    }

    /**
     * Searches district nodes by keyword. The type is passed through unchanged, and both keys are
     * sent even when their values are null.
     */
    @Override
    public void requestGetStartLocationBy(String type, String keyword, final OrderUserCarQueryLocationOrSiteInfoListListener listener) {
        RequestHeaderInfo requestHeaderInfo = KyOpenApiConfig.getHeaderJson("baseconfig.node.queryDistrictNode");
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("keyword", keyword);
        jsonMap.put("type", type);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(jsonMap);
        Api.getDefault(1).openApiQueryDistrictNodeListResult(requestHeaderInfo.getMethod(),
                requestHeaderInfo.getAppkey(),
                token,
                requestBody).enqueue(new Callback<BaseRespose<List<LocationOrSiteInfo>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<LocationOrSiteInfo>>> call, Response<BaseRespose<List<LocationOrSiteInfo>>> response) {
                // The list arrives wrapped in BaseRespose. It can be null when the server answers
                // with a non-success status.
                listener.loadQueryLocationOrSitInfoListResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<List<LocationOrSiteInfo>>> call, Throwable t) {
                String errorHead = "404";
                String msg = BaseApplication.context().getString(R.string.tips_service_faile);
                listener.loginError(errorHead, msg);
            }
        });
    }


    /**
     * Sends only the customerName key; any matching against stored customers is done by the
     * server, not here.
     */
    @Override
    public void requestGetCustomerListByCustomName(String customerNamekey, final OrderUserCarQueryCustomerInfoListListener listListener) {
        RequestHeaderInfo requestHeaderInfo = KyOpenApiConfig.getHeaderJson("vms.taxi.booking.getCustomerList");
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("customerName", customerNamekey);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(jsonMap);
        Api.getDefault(1).openApiQueryCunstomListResult(requestHeaderInfo.getMethod(),
                requestHeaderInfo.getAppkey(),
                token,
                requestBody).enqueue(new Callback<BaseRespose<List<CustomerInfo>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<CustomerInfo>>> call, Response<BaseRespose<List<CustomerInfo>>> response) {
                // The customer list is handed over as received, with no filtering or sorting.
                listListener.loadQueryCustomerInfoListResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<List<CustomerInfo>>> call, Throwable t) {
                String errorHead = "404";
                String errorMsg = BaseApplication.context().getString(R.string.tips_service_faile);
                listListener.loginError(errorHead, errorMsg);
            }
        });
    }

    /**
     * 根据姓名来查询不在当前客户列表时的经纬度
     *
     * @param customerId
     * @param customerName
     * @param listListener
     */
    @Override
    public void requestMapServiceForParseLatLngWhenNoLatLngThenSetCustomName(String customerId, String customerName, final OrderUserCarLoadCustomLatLngWhenNoLatLngListener listListener) {
        // Wraps a single resolveAddress call in a JSON-RPC 2.0 envelope. The customerId serves
        // both as the envelope id and as the id of the only address entry, and the customer name
        // is used as the address text. For id "c1" and name "Y", the map holds jsonrpc "2.0", id
        // "c1", method "resolveAddress" and params with addresses [{id "c1", address "Y"}].
        RequestHeaderInfo requestHeaderInfo = KyOpenApiConfig.getHeaderJson("kyemap.address.resolveAddress");
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("jsonrpc", "2.0");
        jsonMap.put("id", customerId);
        jsonMap.put("method", "resolveAddress");
        List<Map<String, Object>> addressList = new ArrayList<>();
        Map<String, Object> idAndAddresMap = new HashMap<>();
        idAndAddresMap.put("id", customerId);
        idAndAddresMap.put("address", customerName);
        addressList.add(idAndAddresMap);
        Map<String, Object> addressMap = new HashMap<>();
        addressMap.put("addresses", addressList);
        jsonMap.put("params", addressMap);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(jsonMap);
        Api.getDefault(1).openApiQueryCunstomListInfoWhenNoLatLngResult(requestHeaderInfo.getMethod(),
                requestHeaderInfo.getAppkey(),
                token,
                requestBody).enqueue(new Callback<BaseRespose<List<CustomParseLatLngInfo>>>() {

            @Override
            public void onResponse(Call<BaseRespose<List<CustomParseLatLngInfo>>> call, Response<BaseRespose<List<CustomParseLatLngInfo>>> response) {
                // The reply is a list because the request format allows several addresses, even
                // though this method sends exactly one.
                listListener.loadUserCarCustomInfoWithLatLngResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<List<CustomParseLatLngInfo>>> call, Throwable t) {
                String errorHead = "404";
                String errorMsg = BaseApplication.context().getString(R.string.tips_service_faile);
                listListener.loginError(errorHead, errorMsg);
            }
        });
    }


    @Override
    public void requestMapServiceForCarDirectionToCountMileAndTime(String customId, String startLatLngStr, String endLatLngStr, final OrderUserCarLoadCustomRouterListener listListener) {
        // Asks for the driving route between two points using the same JSON-RPC envelope. The from
        // and to strings are sent exactly as the caller formatted them, and customId appears only
        // as the envelope id.
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("kyemap.mapservice.cardirection");
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("jsonrpc", "2.0");
        jsonMap.put("id", customId);
        jsonMap.put("method", "cardirection");
        Map<String, Object> addressMap = new HashMap<>();
        addressMap.put("from", startLatLngStr);
        addressMap.put("to", endLatLngStr);
        jsonMap.put("params", addressMap);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(jsonMap);
        Api.getDefault(1).openApiQueryCunstomDistanceAndTimeByFromAndTo(headerInfo.getMethod(),
                headerInfo.getAppkey(),
                token,
                requestBody).enqueue(new Callback<BaseRespose<CustomRoutesInfoJson>>() {
            @Override
            public void onResponse(Call<BaseRespose<CustomRoutesInfoJson>> call, Response<BaseRespose<CustomRoutesInfoJson>> response) {
                // The route comes back as a single CustomRoutesInfoJson rather than a list, unlike
                // the three lookups above.
                listListener.loadUserCarCustomRouterResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<CustomRoutesInfoJson>> call, Throwable t) {
                String errorHead = "404";
                String errorMsg = BaseApplication.context().getString(R.string.tips_service_faile);
                listListener.loginError(errorHead, errorMsg);
            }
        });
    }

    /**
     * 提交订车数据的回调监听
     */
    public interface OrderUserCarUploadDataListener extends OnLoadFaileListener {
        /**
         * Receives the save reply, whose payload is a String. It is also called for non-success
         * statuses, with null.
         */
        void loadAddOrUploadBookCarInfoResult(BaseRespose<String> result);

    }

    /**
     * 查询客户列表数据的回调
     * 当请求数据成功或失败所调用的接口
     */
    public interface OrderUserCarQueryCustomerInfoListListener extends OnLoadFaileListener {
        /**
         * Receives the customer search reply; transport failures arrive through loginError, which
         * is inherited from OnLoadFaileListener.
         */
        void loadQueryCustomerInfoListResult(BaseRespose<List<CustomerInfo>> response);

    }


    /**
     *地址查询的回调接口
     */
    public interface OrderUserCarQueryLocationOrSiteInfoListListener extends OnLoadFaileListener {
        /**
         * Receives the district node search reply for the keyword and type that were sent.
         */
        void loadQueryLocationOrSitInfoListResult(BaseRespose<List<LocationOrSiteInfo>> locationsInfoList);

    }


    /**
     * 当查询的客户没有在客户列表中，请求地图
     * 解析该自定义的客户的经纬度
     */
    public interface OrderUserCarLoadCustomLatLngWhenNoLatLngListener extends OnLoadFaileListener {
        /**
         * Receives the resolved coordinates, one entry per address sent, each tagged with the id
         * that was supplied.
         */
        void loadUserCarCustomInfoWithLatLngResult(BaseRespose<List<CustomParseLatLngInfo>> response);

    }

    /**
     * 获取开始地址到目的地之间的里程和时间
     */
    public interface OrderUserCarLoadCustomRouterListener extends OnLoadFaileListener {
        /**
         * Receives the route reply from which mileage and travel time are read.
         */
        void loadUserCarCustomRouterResult(BaseRespose<CustomRoutesInfoJson> response);

    }
}
