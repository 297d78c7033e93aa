/*
 * Fetches the list of files behind one image-detail id and shows it on the view.
 * requesImageDetailImageById does nothing unless a model and a view are set, reports code "404"
 * when there is no internet, and otherwise asks the model for the list. The request's listener
 * shows loading in onStart. Its result callback stops loading and then sends the List<VMFileInfo>
 * from a "0" response to the view. Its loginError stops loading and forwards the failure. An outer
 * try-catch wraps the whole request, so an exception raised while the call is being issued is only
 * printed and the view is told nothing.
 */
package com.dallato.vehicle.ui.vmanager.vmad.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.vmad.contract.ImageDetailContract;
import com.dallato.vehicle.ui.vmanager.vmad.model.ImageDetailModelImpl;

import java.util.List;

public class ImageDetailPresenterImpl extends ImageDetailContract.ImageDetailPresenter {

    public static ImageDetailPresenterImpl newInstance() {
        return new ImageDetailPresenterImpl();
    }

    @Override
    public void requesImageDetailImageById(String id) {
        try {
            if (mIModel != null && mIView != null) {
                if (!TDevice.hasInternet()) {
                    if (mIView != null) {
                        mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                    }
                } else {

                    ((ImageDetailContract.ImageDetailModel) mIModel).requestImageDetailImageById(id
                            , new ImageDetailModelImpl.LoadDetailImageListener() {
                                @Override
                                public void loadDetailImage(BaseRespose<List<VMFileInfo>> result) {
                                    if (null != mIView) {
                                        // Stopping loading first means the indicator ends
                                        // whichever branch below is taken, including the exception
                                        // path.
                                        mIView.stopLoading();
                                    }
                                    try {
                                        if (result != null) {
                                            if ("0".equals(result.code)) {
                                                List<VMFileInfo> dataBean = result.data;
                                                if (null != mIView) {
                                                    // The list is passed on as is, so an empty or null
                                                    // data list from a "0" response is shown rather than
                                                    // treated as an error.
                                                    mIView.loadImageDetailImage(dataBean);
                                                }
                                            } else {
                                                if (null != mIView) {
                                                    mIView.loginError(result.code, result.msg);
                                                }
                                            }
                                        } else {
                                            if (null != mIView) {
                                                // A null response is reported under code "000000"
                                                // with the no-data string in place of server values.
                                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (null != mIView) {
                                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                                        }
                                    }
                                }

                                @Override
                                public void onStart() {
                                    if (null != mIView) {
                                        mIView.showLoading();
                                    }
                                }

                                @Override
                                public void loginError(String code, String errorMsg) {
                                    if (null != mIView) {
                                        mIView.stopLoading();
                                        mIView.loginError(code, errorMsg);
                                    }
                                }
                            });
                }
            }
        } catch (Exception e) {
            // Catches only failures raised synchronously while the request is issued; errors
            // inside the later result callback are handled by the inner catch, which does notify
            // the view.
            e.printStackTrace();
        }
    }


    @Override
    public ImageDetailContract.ImageDetailModel getModel() {
        // Returns a newly built model from the model's factory on each call.
        return ImageDetailModelImpl.newInstance();
    }

    @Override
    public void onStart() {

    }
}
