/*
 * Loads the over-maintenance type options for the screen's drop-down through ChaoBaoTypeModelImpl.
 * Before calling the model it requires an attached model and view, an online device, and a
 * logged-in user with a non-empty id. Each failed check ends the call early, and all but the first
 * also send an error to the view. The model answers synchronously, so showLoading, stopLoading and
 * the list delivery all happen inside apiGetChaoBaoType.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoTypeInfo;
import com.dallato.vehicle.ui.vmanager.vehicle.contract.ChaoBaoTypeContract;
import com.dallato.vehicle.ui.vmanager.vehicle.model.ChaoBaoTypeModelImpl;

import java.util.List;

/**
 * 车辆超保查询下拉类型
 */

public class ChaoBaoTypePresenterImpl extends ChaoBaoTypeContract.ChaoBaoTypePresenter{

    public static ChaoBaoTypePresenterImpl newInstance(){
        return new ChaoBaoTypePresenterImpl();
    }

    @Override
    public void onStart() {

    }

    @Override
    public ChaoBaoTypeModelImpl getModel() {
        return ChaoBaoTypeModelImpl.newInstance();
    }

    @Override
    public void apiGetChaoBaoType() {
        if (mIModel == null || mIView == null) {
            return;
        }
        // The network is checked even though the model reads a local list, so an offline device
        // still gets code "404".
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        // A missing user, or a user with an empty id, is reported as code "10403" with the
        // token-timeout text.
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId().length() == 0) {
            if (mIView != null) {
                mIView.loginError("10403", BaseApplication.context().getString(R.string.tip_api_token_outime));
            }
            return;
        }
        mIModel.apiGetChaoBaoType(new ChaoBaoTypeModelImpl.LoadChaoBaoTypeListResultListener() {
            @Override
            public void loadChaoBaoTypeListListResult(List<ChaoBaoTypeInfo> list) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    // A null list is ignored: loading stops, but the view gets neither a result
                    // nor an error.
                    if (null != list) {
                        if (mIView != null) {
                            mIView.loadChaoBaoTypeCallBackResult(list);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000",
                                BaseApplication.context().getString(R.string.tips_parse_data_error));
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
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
            }

            // Left empty; the model calls it with true just before it delivers the list.
            @Override
            public void isRequestFinish(boolean isFinish) {
            }
        });
    }

}
