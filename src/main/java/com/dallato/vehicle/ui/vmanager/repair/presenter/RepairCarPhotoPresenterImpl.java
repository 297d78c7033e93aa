/*
 * Drives two network calls for the repair photo screen: uploading a list of image paths under an
 * id-center and system id, and sending a repair time update. Each request method first checks that
 * model and view are attached and that the device is online, then hands the call to the model with
 * an anonymous listener. The listener's onStart shows the view's loading state, and its result and
 * error methods stop it and route the outcome to the view: code "0" goes to a success callback,
 * anything else to loginError.
 */
package com.dallato.vehicle.ui.vmanager.repair.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.repair.contract.RepairCarPhotoContract;
import com.dallato.vehicle.ui.vmanager.repair.model.RepairCarPhotoModelImpl;

import java.util.List;

public class RepairCarPhotoPresenterImpl extends RepairCarPhotoContract.RepairCarPhotoPresenter {

    /**
     * Factory used in place of the constructor; each call builds a separate presenter.
     */
    public static RepairCarPhotoPresenterImpl newInstance() {
        return new RepairCarPhotoPresenterImpl();
    }

    @Override
    public void onStart() {

    }

    /**
     * The model comes from RepairCarPhotoModelImpl.newInstance(). The request methods reach a
     * model only through mIModel, so they do nothing while it is null.
     */
    @Override
    public RepairCarPhotoContract.RepairCarPhotoModel getModel() {
        return RepairCarPhotoModelImpl.newInstance();
    }

    @Override
    public void requestCarHygienePhotoUploadFile(String idCenter, String systemId, List<String> imgs) {
        // With no model or view attached, the request is dropped silently and no error is shown.
        if (mIModel == null || mIView == null) {
            return;
        }
        // When offline, the view gets loginError with code "404" and the network tip, and the
        // model is never called. No loading indicator appears in this case.
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }

        mIModel.requestCarHygienePhotoUploadFile(idCenter, systemId, imgs, new RepairCarPhotoModelImpl.LoaRepairPhotoFileUploadResultListener() {
            @Override
            public void loadRepairPhotoUploadFileResult(BaseRespose result) {
                // Loading is stopped before the outcome is judged, so it ends on success, server
                // error, null result and exception alike.
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (result != null) {
                        // Comparing from the literal keeps a null code from throwing. Such a
                        // result, like one with code "1", falls to the else branch, and its code
                        // and msg go to loginError unchanged.
                        if ("0".equals(result.code)) {
                            if (mIView != null) {
                                mIView.loadUploadFileResult(result);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(result.code, result.msg);
                            }
                        }
                    } else {
                        // A null result is reported under the local code "000000" with the no-data
                        // text.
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

            // On the model's error path, loading is stopped and code and msg are passed on as
            // given.
            @Override
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg);
                }
            }
        });
    }

    @Override
    public void requestRepairUpdateTimeByCode(String updateTimeSystemId, String linkSystemId, String upDateIdCenter, boolean isRepairRecord) {
        if (mIModel == null || mIView == null) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }

        mIModel.requestRepairUpdateTimeByCode(updateTimeSystemId, linkSystemId, upDateIdCenter, isRepairRecord, new RepairCarPhotoModelImpl.LoadRepairTimeInOutListener() {

            @Override
            public void loadRepairTimeInOut(BaseRespose<String> result) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (result != null) {
                        if ("0".equals(result.code)) {
                            if (mIView != null) {
                                mIView.canBackRepairTimeInOutResult(result);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(result.code, result.msg);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    // Here an exception is reported with the no-data text rather than the
                    // parse-error text used by the upload handler, still under code "000000".
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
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
