package com.dallato.vehicle.ui.market.main.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.record.model.BookCancleOrSignModelImpl;
import com.dallato.vehicle.ui.market.record.model.MarketTaskModelImpl;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;

import java.util.List;

/**
 * 预约订单查询接口
 */
public interface MarketTaskContract {

    /**
     * Only the sign result is typed as BaseRespose<String>. Drive-out and return results come back
     * untyped. The requestCode in loginError and in the upload callback lets the view match each
     * reply to the call that started it.
     */
    interface MarketTaskView extends IBaseView {

        /**
         * 签到接口返回结果
         * @param  result       返回结果
         */
        void callBackDispatchSignResult(BaseRespose<String> result);

        /**
         * 出场结果
         * @param  result       返回结果
         */
        void callBackDispatchStartDriverOutResult(BaseRespose result);

        /**
         * 入场结果
         * @param  result       返回结果
         */
        void callBackDispatchEndDriverOutResult(BaseRespose result);

        /**
         * 上传图片返回结果
         * @param  result       返回结果
         * @param  filePath       路径
         */
        void callBackUploadFileReuslt(BaseRespose result, String filePath, int requestCode, String requestType, PositionInfo info);

        /**
         * 登录异常回调
         * @param errorCode 异常code
         * @param errorMsg  异常msg
         */
        void loginError(String errorCode, String errorMsg, int requestCode);
    }

    /**
     * Signing takes latitude and longitude as Strings plus a String signTime. Drive-out and return
     * take doubles, so callers must convert to the type each method expects. Only drive-out
     * carries a start time; return carries mileage and oil quantity instead.
     */
    interface MarketTaskModel extends IBaseModel {

        /**
         * 签到
         * @param documentCode       编号
         * @param driverId 司机id
         * @param latitude       纬度
         * @param longitude 经度
         * @param callback       回调
         */
        void requestDispathSignByDocumentCode(String documentCode, String driverId, String latitude, String longitude, String signTime, MarketTaskModelImpl.MarketTaskSignListener callback);

        /**
         * 出场
         * @param documentCode       编号
         * @param driverId 司机id
         * @param latitude       纬度
         * @param longitude 经度
         * @param mileage 里程
         * @param startTime 时间
         * @param callback       回调
         */
        void requestDispathStartDriverOutByApp(String documentCode, String driverId, double latitude, double longitude, double mileage, String startTime, MarketTaskModelImpl.MarketTaskStartDriverOutListener callback);

        /**
         * 入场
         * @param documentCode       单号
         * @param driverId 司机id
         * @param latitude       纬度
         * @param longitude 经度
         * @param mileage 里程
         * @param oilQuantit 油量
         * @param callback       回调
         */
        void requestDispathEndDriverOutByApp(String documentCode, String driverId, double latitude, double longitude, double mileage, double oilQuantit, MarketTaskModelImpl.MarketTaskEndDriverOutListener callback);

        /**
         * 上传图片
         * @param bookCode       编号
         * @param code 编号
         * @param images       路径
         * @param callback  回调
         */
        void requestUploadPicByBookCode(String bookCode, String code, List<String> images, BookCancleOrSignModelImpl.LoadSignFileUploadResultListener callback);
    }

    /**
     * The presenter's upload method has no code parameter, so the presenter fills in the model's
     * code itself. requestCode, desc and positionInfo never reach the model. The presenter must
     * keep them until the upload listener fires, then hand requestCode and the position back
     * through callBackUploadFileReuslt.
     */
    abstract class MarketTaskPresenter extends BasePresenter<MarketTaskModel, MarketTaskView> {


        /**
         * 签到
         * @param documentCode       编号
         * @param driverId 司机id
         * @param latitude       纬度
         * @param longitude 经度
         */
        public abstract void requestDispathSignByDocumentCode(String documentCode, String driverId, String latitude, String longitude, String signTime, int requestCode);

        /**
         * 出场
         * @param documentCode       编号
         * @param driverId 司机id
         * @param latitude       纬度
         * @param longitude 经度
         * @param mileage 里程
         * @param startTime 时间
         */
        public abstract void requestDispathStartDriverOutByApp(String documentCode, String driverId, double latitude, double longitude, double mileage, String startTime, int requestCode);

        /**
         * 入场
         * @param documentCode       单号
         * @param driverId 司机id
         * @param latitude       纬度
         * @param longitude 经度
         * @param mileage 里程
         * @param oilQuantity 油量
         */
        public abstract void requestDispathEndDriverOutByApp(String documentCode, String driverId, double latitude, double longitude, double mileage, double oilQuantity, int requestCode);


        /**
         * 上传图片
         * @param bookCode       编号
         * @param images       路径
         */
        public abstract void requestUploadPicByBookCode(String bookCode, List<String> images, int requestCode, String desc, PositionInfo positionInfo);
    }

}
