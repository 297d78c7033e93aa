/*
 * Loads the arm type list and turns the server reply into view calls. apiGetArmType checks, in
 * order, that the model and view exist, that TDevice reports a connection, and that a logged-in
 * user with a non-empty id is present, before it asks the model for the list. The listener it
 * passes shows loading on start and stops it on a result or an error. A response with code "0"
 * hands respose.data to armVideoTypeCallBackResult, and other outcomes become loginError calls.
 * mIModel and mIView are inherited fields; apiGetArmType returns without doing anything while
 * either is null.
 */
package com.dallato.vehicle.ui.armvideo.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.ArmTypeInfo;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.armvideo.contract.ArmTypeContract;
import com.dallato.vehicle.ui.armvideo.model.ArmTypeModelImpl;

import java.util.List;

public class ArmTypePresenterImpl extends ArmTypeContract.ArmTypePresenter {

    public static ArmTypePresenterImpl newInstance(){
        return new ArmTypePresenterImpl();
    }

    /**
     * Returns a new model on each call; ArmTypeModelImpl holds no state, so nothing is lost.
     */
    @Override
    public ArmTypeContract.ArmTypeModel getModel() {
        return ArmTypeModelImpl.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void apiGetArmType() {
        // A missing model or view ends the call with no error reported and no request made.
        if (mIModel == null){
            return;
        }
        if (mIView == null){
            return;
        }
        // When offline, the view gets code "404" with the network error text and no request is
        // sent.
        if (!TDevice.hasInternet()){
            if (mIView != null){
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        // A missing user or an empty id is reported like an expired token, code "10403", before
        // any request.
        if (userInfo == null || userInfo.getId().length() == 0){
            if (mIView != null) {
                mIView.loginError("10403", BaseApplication.context().getString(R.string.tip_api_token_outime));
            }
            return;
        }
        String token = userInfo.getId();
        mIModel.apiGetArmType(new ArmTypeModelImpl.LoadArmTypeListResultListener() {
            @Override
            public void isRequestFinish(boolean isFinish) {

            }

            @Override
            public void loadArmTypeListListResult(BaseRespose<List<ArmTypeInfo>> respose) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (respose != null){
                        // Code mapping: "0" delivers the list, "10403" and "10404" use fixed local
                        // messages, and any other code passes the server's msg through.
                        if ("0".equals(respose.code)){
                            List<ArmTypeInfo> platNumInfoList = respose.data;
                            if (mIView != null) {
                                mIView.armVideoTypeCallBackResult(platNumInfoList);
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
                        // A null response, which the model sends after a parse failure, is
                        // reported as no data with code "000000".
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
                }
            }
        });

    }
}
