/*
 * Connects the card list screen to the list model. It checks that the inherited model and view
 * exist and that the device is online, starts the request, and turns each model callback into view
 * calls. Loading is shown on the model's onStart and stopped before any result or error is shown.
 * Every view call is guarded against a null view because replies arrive asynchronously.
 */
package com.dallato.vehicle.ui.vmanager.icard.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.icard.bean.KyICardJsonInfo;
import com.dallato.vehicle.ui.vmanager.icard.contract.KyCardListContract;
import com.dallato.vehicle.ui.vmanager.icard.model.KyCardListModelImpl;

/**
 * 快e车 车卡列表实现类
 */
public class KyCardListPresenterlImpl extends KyCardListContract.KyCardListPresenter {

    //创建实例对象
    public static KyCardListPresenterlImpl newInstance() {
        return new KyCardListPresenterlImpl();
    }

    /**
     * Left empty; this presenter does no work until requestICardList is called.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void requestICardList(int page, int pageSize, String cardCode) {
        // If either the model or the view is missing, the request is skipped with no error shown.
        if (mIModel != null && mIView != null) {
            // When offline, the error is shown and the model is never called, so showLoading is
            // not triggered and no stopLoading is needed.
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.requestQueryCardList(page, pageSize, cardCode, new KyCardListModelImpl.LoadKyICardListListener() {

                @Override
                public void loadKyICardList(BaseRespose<KyICardJsonInfo> response) {

                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    // The try also wraps the view calls, so an exception thrown inside
                    // loadKyICardInfo is shown as a parse error.
                    try {
                        if (response != null) {
                            // Only the string code "0" counts as success, and the data is passed
                            // on even if it is null.
                            if ("0".equals(response.code)) {//加载成功
                                KyICardJsonInfo user = response.data;
                                if (mIView != null) {
                                    mIView.loadKyICardInfo(user);
                                }
                            } else {//如果出错
                                if (mIView != null) {
                                    mIView.loginError(response.code, response.msg);
                                }
                            }
                        } else {//如果出错
                            if (mIView != null) {
                                // A null body maps to code "000000" with the no-data message.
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
                public void loginError(String code, String msg) {
                    // Transport failures stop the loading state first, then show the model's code
                    // and message.
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(code, msg);
                    }
                }
            });
        }
    }

    @Override
    public KyCardListContract.KyCardListModel getModel() {
        // Returns a fresh, stateless model on each call.
        return KyCardListModelImpl.newInstance();
    }
}
