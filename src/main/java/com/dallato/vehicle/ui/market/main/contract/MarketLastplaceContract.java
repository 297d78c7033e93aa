package com.dallato.vehicle.ui.market.main.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.main.bean.MarketLastplaceInfo;
import com.dallato.vehicle.ui.market.main.model.MarketLastPlateModelImpl;
import com.dallato.vehicle.ui.market.record.model.BookCancleOrSignModelImpl;

import java.util.List;

/**
 * 驶离上报接口
 */
public interface MarketLastplaceContract {

    /**
     * Cancel, sign and upload all report a BaseRespose. loginError carries a requestCode so the
     * view can tell which of them failed. Only the presenter's cancel, sign and upload methods
     * accept that code.
     */
    interface MarketLastPlateView extends IBaseView {

        /**
         * The last-place lookup takes no requestCode, so this result is not tied to a particular
         * call.
         */
        void callBackMarketLastPlace(List<MarketLastplaceInfo> list);

        /**
         * 取消订单
         * @param result  返回数据
         */
        void callBackCancleBookOrderResult(BaseRespose result);

        /**
         * 签到
         * @param result  返回数据
         */
        void callBackSignBookOrderResult(BaseRespose result);

        /**
         * 回调
         * @param result  返回数据
         */
        void callBackUploadFileReuslt(BaseRespose result, String filePath);
        /**
         * 登录异常回调
         * @param errorCode 异常code
         * @param errorMsg  异常msg
         */
        void loginError(String errorCode, String errorMsg, int requestCode);
    }

    /**
     * Cancel, sign and upload reuse listener types from BookCancleOrSignModelImpl in the record
     * package, so changing those listeners affects this screen as well. No model call takes a
     * requestCode or filePath. The presenter has to hold both until the listener fires, so that
     * loginError and callBackUploadFileReuslt receive them back.
     */
    interface MarketLastPlaceModel extends IBaseModel {
        /**
         * 取消订单
         * @param bookCode       单号
         * @param reason  取消原因
         * @param callback 回调
         */
        void requestCancleOrderByBookCode(String bookCode, String reason, BookCancleOrSignModelImpl.BookCancleOrSignResultListener callback);

        /**
         * 签到
         * @param code       单号
         * @param driverId 司机id
         * @param latitude  纬度
         * @param longitude 经度
         * @param callback 回调
         */
        void requestDispathSignByDocumentCode(String code, String driverId, String latitude, String longitude, String type, BookCancleOrSignModelImpl.BookCancleOrSignResultListener callback);

        /**
         * 根据车牌获取上次出车地址
         * @param plateNumbers  车牌信息
         * @param callback 回调
         */
        void requestVehicleGetLastPlaceByPlateNumbers(String plateNumbers, MarketLastPlateModelImpl.MarketLastPlateLoadListener callback);

        /**
         * 上传图片
         * @param bookCode  单号
         * @param code  单号
         * @param images  图片
         * @param callback 回调
         */
        void requestUploadSignPicByBookCode(String bookCode, String code, List<String> images, BookCancleOrSignModelImpl.LoadSignFileUploadResultListener callback);
    }

    /**
     * 上次出车地址点表示层
     */
    abstract class MarketLastPlatePresenter extends
            BasePresenter<MarketLastPlaceModel, MarketLastPlateView> {

        /**
         * 取消订单
         * @param bookCode       单号
         * @param reason  取消原因
         */
        public abstract void requestCancleOrderByBookCode(String bookCode, String reason, int requestCode);

        /**
         * 签到
         * @param code       单号
         * @param driverId 司机id
         * @param latitude  纬度
         * @param longitude 经度
         */
        public abstract void requestDispathSignByDocumentCode(String code, String driverId, String latitude, String longitude, String type, int requestCode);

        /**
         * 根据车牌获取上次出车地址
         * @param plateNumbers  车牌信息
         */
        public abstract void requestVehicleGetLastPlaceByPlateNumbers(String plateNumbers);

        /**
         * 上传图片
         * @param bookCode       单号
         * @param code 操作
         * @param filePath 路径
         * @param images 图片
         */
        public abstract void requestUploadSignPicByBookCode(String bookCode, String code, String filePath, List<String> images, int requestCode);

    }

}
