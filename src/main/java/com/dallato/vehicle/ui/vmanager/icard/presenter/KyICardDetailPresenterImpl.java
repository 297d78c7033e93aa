/*
 * Drives image loading for the card detail screen. After checking the inherited model, view and
 * network, it asks the model for the files of one card and maps the reply onto the view. The view
 * gets showLoading when the request starts, then stopLoading followed by either the image list or
 * an error with a code and message. Each view call rechecks for a null view because the reply
 * arrives later.
 */
package com.dallato.vehicle.ui.vmanager.icard.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.icard.contract.KyICardDetailContract;
import com.dallato.vehicle.ui.vmanager.icard.model.KyICardDetailModelImpl;

import java.util.List;

/**
 * 快e车 车卡详情 实现类
 */

public class KyICardDetailPresenterImpl extends KyICardDetailContract.KyICardDetailPresenter {

    //创建实例对象
    public static KyICardDetailPresenterImpl newInstance() {
        return new KyICardDetailPresenterImpl();
    }

    @Override
    public void onStart() {

    }

    /**
     * The cardId is sent as the bizId of the file lookup, so it must be the id the images were
     * stored under.
     */
    @Override
    public void requestICardDetailImageById(String cardId) {
        if (mIModel != null && mIView != null) {
            // Without network, error "404" with the network text is shown at once and no request
            // is made.
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.requestKyICardDetailImageById(cardId, new KyICardDetailModelImpl.LoadKyICardDetailImageListener() {

                @Override
                public void loadKyICardlDetailImage(BaseRespose<List<VMFileInfo>> response) {

                    // stopLoading runs before the try, so loading ends even when handling the
                    // reply throws.
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (response != null) {
                            // Success needs code "0", and the list may still be null or empty; it
                            // is passed to the view as is.
                            if ("0".equals(response.code)) {//加载成功
                                List<VMFileInfo> user = response.data;
                                if (mIView != null) {
                                    mIView.loadICardDetailImage(user);
                                }
                            } else {//如果出错
                                if (mIView != null) {
                                    // Server-side errors keep the server's own code and message.
                                    mIView.loginError(response.code, response.msg);
                                }
                            }
                        } else {//如果出错
                            if (mIView != null) {
                                // A null body, as from a non-2xx reply, becomes code "000000" with
                                // the no-data text.
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while reading the reply or updating the view becomes code
                        // "000000" with the parse-error text.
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
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(code, msg);
                    }
                }
            });
        }

    }

    @Override
    public KyICardDetailContract.KyICardDetailModel getModel() {
        // Each call builds a new model, which keeps no state between requests.
        return KyICardDetailModelImpl.newInstance();
    }


}
