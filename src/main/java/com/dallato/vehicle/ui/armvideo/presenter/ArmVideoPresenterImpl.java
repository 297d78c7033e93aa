/*
 * Requests one page of arm videos for a plate and hands the rows and the page count to the view.
 * apiGetArmVideoList first checks that the model and view exist, that TDevice reports a
 * connection, and that a logged-in user with a non-empty id is present. It then calls the model
 * with the user id in the appId position and the user code in the appLoginToken position, along
 * with the caller's plate, type, page number and id. Its listener shows loading on start, stops it
 * on a result or an error, and forwards every model error to mIView.loginError.
 */
package com.dallato.vehicle.ui.armvideo.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.ArmVideoInfo;
import com.dallato.vehicle.bean.ArmVideoListJson;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.armvideo.contract.ArmVideoContract;
import com.dallato.vehicle.ui.armvideo.model.ArmVideoModelImpl;

import java.util.List;

public class ArmVideoPresenterImpl extends ArmVideoContract.ArmVideoPresenter {

    public static ArmVideoPresenterImpl newInstance(){
        return new ArmVideoPresenterImpl();
    }


    /**
     * Returns a fresh stateless model on each call.
     */
    @Override
    public ArmVideoContract.ArmVideoModel getModel() {
        return ArmVideoModelImpl.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void apiGetArmVideoList(String plateNum, String plateType, int pageNo, String id) {
        // A missing model or view ends the call without any view callback.
        if (mIModel == null){
            return;
        }
        if (mIView == null){
            return;
        }
        // When offline, the view gets code "404" with the network error text and no request is
        // made.
        if (!TDevice.hasInternet()){
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        // A missing user or an empty id is reported with the expired-token code "10403" before any
        // request.
        if (userInfo == null || userInfo.getId().length() == 0){
            if (mIView != null) {
                mIView.loginError("10403", BaseApplication.context().getString(R.string.tip_api_token_outime));
            }
            return;
        }
        String token = userInfo.getId();
        String userCode = userInfo.getUserCode();

        mIModel.apiGetArmVideoList(plateNum, plateType, token, userCode, pageNo, id, new ArmVideoModelImpl.LoadArmListResultListener() {
            @Override
            public void isRequestFinish(boolean isFinish) {

            }

            @Override
            public void loadArmListListResult(BaseRespose<ArmVideoListJson> respose) {
                if (mIView != null){
                    mIView.stopLoading();
                }
                try {
                    if (respose != null){
                        // On code "0", rows are read only when the payload is non-null, and the
                        // view receives them together with json.getPageTotal().
                        if ("0".equals(respose.code)){
                            ArmVideoListJson json = respose.data;
                            List<ArmVideoInfo> data = null;
                            if (json != null){
                                data = json.getRows();
                            }
                            if (mIView != null) {
                                mIView.armVideoCallBackResult(data, json.getPageTotal());
                            }
                        } else if ("10403".equals(respose.code)) {
                            if (mIView != null) {
                                mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                            }
                        } else if ("10404".equals(respose.code)) {
                            if (mIView != null) {
                                mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    } else {
                        // The model sends a null response after a parse failure, having already
                        // sent loginError with "000000", so the view receives the parse error
                        // first and then this no-data error.
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }

                }
            }

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String code, String errMsg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, errMsg);
                }
            }
        });
    }
}
