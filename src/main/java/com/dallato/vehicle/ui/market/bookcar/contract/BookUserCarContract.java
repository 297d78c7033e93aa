/*
 * Declares the MVP contract for booking a customer car visit: a view interface that receives
 * results, an abstract presenter bound to the model and view types, and a model interface that
 * carries out the requests. Each presenter request has a model counterpart, and the model versions
 * report back through listener types nested in BookUserCarModelImpl instead of returning values.
 * The view callbacks take the same View, KHListItemInfo or position that the presenter request was
 * given, which ties each result to the view or list row that asked. Uploads send a token with a
 * list of BookCarParamInfo.
 */
package com.dallato.vehicle.ui.market.bookcar.contract;

import android.view.View;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.bookcar.bean.BookCarParamInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomerInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.KHListItemInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.LocationOrSiteInfo;
import com.dallato.vehicle.ui.market.bookcar.model.BookUserCarModelImpl;

import java.util.List;

public interface BookUserCarContract {

    /**
     * There is one callback per request kind, plus loginError for an expired token, which carries
     * a title, a message and a result code.
     */
    interface BookUserCarView extends IBaseView {
        // 获取出发地列表
        void callBackGetStartLocationInfo(View view, List<LocationOrSiteInfo> list);

        // 根据客户名称回调的结果
        void callBackGetCustomerListByName(View view, List<CustomerInfo> list);

        // 车商拜访 / 客户拜访的提交预约的结果
        void callBackUploadSaveUserCarDataResult(BaseRespose<String> response);

        // 请求高德地理定义 当没有经纬度的时候回调的结果
        void callBackLatLngForCustomNameWhenNoLatLng(KHListItemInfo info, double latitude, double longitude, int position);

        // 请求高德路由规划服务 当回调的结果
        void callBackForMapServiceForCarDirectionToCountMileAndTime(KHListItemInfo info, long ariveTime, double drivingMile);

        // token 过期
        void loginError(String title, String msg, int result);
    }

    /**
     * The route request here takes a KHListItemInfo that the model version lacks, and the geocode
     * request takes a position the model lacks. The presenter has to keep both so it can pass them
     * to the view callbacks.
     */
    abstract class BookUserCarPresenter extends BasePresenter<BookUserCarModel, BookUserCarView> {
        // 根据城市请求起始地列表
        public abstract void requestGetStartLocationBy(View view, String keyId, String keyName);

        // 根据客户名称请求上次客户名称集合
        public abstract void requestGetCustomerListByCustomName(View view, String customName);

        // 请求高德地理定义 当没有经纬度的时候回调
        public abstract void requestMapServiceForParseLatLngWhenNoLatLngThenSetCustomName(KHListItemInfo info, String customNameStr,
                                                                                          String customCityStr, int position);

        // 请求高德路由规划服务 当回调的结果
        public abstract void requestMapServiceForCarDirectionToCountMileAndTimeByfromAndTo(KHListItemInfo info,
                                                                                           String customLatlonStr,
                                                                                           String customTongLatlonStr,
                                                                                           String cityCode);

        //上传数据
        public abstract void requestUploadOrderUserCarByArrayList(String token, List<BookCarParamInfo> infoList);

    }

    /**
     * Model methods return nothing; each result goes only to the listener argument, so a caller
     * has to supply one to get any answer.
     */
    interface BookUserCarModel extends IBaseModel {
        // 根据城市名称请求地址集合
        void requestGetStartLocationBy(String keyId, String keyName, BookUserCarModelImpl.OrderUserCarQueryLocationOrSiteInfoListListener listener);

        // 根据客户名称请求集合
        void requestGetCustomerListByCustomName(String customName, BookUserCarModelImpl.OrderUserCarQueryCustomerInfoListListener listener);

        // 请求高德地理定义 当没有经纬度的时候回调
        void requestMapServiceForParseLatLngWhenNoLatLngThenSetCustomName(String customNameStr, String customCityStr, BookUserCarModelImpl.OrderUserCarLoadCustomLatLngWhenNoLatLngListener listener);

        // 请求高德路由规划服务 当回调的结果
        void requestMapServiceForCarDirectionToCountMileAndTime(String customLatlonStr, String customTongLatlonStr, String cityCode, BookUserCarModelImpl.OrderUserCarLoadCustomRouterListener listener);

        // 上传数据
        void requestUploadOrderUserCarByArrayList(String token, List<BookCarParamInfo> infoList, BookUserCarModelImpl.OrderUserCarUploadDataListener listener);
    }
}
