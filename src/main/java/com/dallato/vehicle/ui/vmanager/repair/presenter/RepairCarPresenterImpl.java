/*
 * Presents three network steps of the repair car screen: fetching an id-center value, uploading
 * image paths under an id-center and system id, and saving a repair record built from eight
 * strings. Each request method returns silently when model or view is missing, and reports code
 * "404" with the network tip when offline. Otherwise it passes the call to the model with an
 * anonymous listener. The listener shows loading in onStart, then routes results to the view: code
 * "0" goes to the matching success callback, while other codes, null results and exceptions go to
 * loginError.
 */
package com.dallato.vehicle.ui.vmanager.repair.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.repair.contract.RepairCarContract;
import com.dallato.vehicle.ui.vmanager.repair.model.RepairCarModelImpl;

import java.util.List;

public class RepairCarPresenterImpl extends RepairCarContract.RepairCarPresenter {

    /**
     * Factory used in place of the constructor; each call builds a separate presenter.
     */
    public static RepairCarPresenterImpl newInstance() {
        return new RepairCarPresenterImpl();
    }

    @Override
    public void onStart() {

    }

    /**
     * The model comes from RepairCarModelImpl.newInstance(). Every request method below reaches it
     * only through mIModel.
     */
    @Override
    public RepairCarContract.RepairCarModel getModel() {
        return RepairCarModelImpl.newInstance();
    }

    @Override
    public void requestSystemIdcenter() {
        // With no model or view attached, the request is dropped without any message to the user.
        if (mIModel == null || mIView == null) {
            return;
        }
        // When offline, the model is not called, so onStart never runs and no loading is shown.
        // Only the "404" network error reaches the view.
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }

        mIModel.requestGetSystemIdcenter(new RepairCarModelImpl.LoadSystemIdsResultListener() {

            @Override
            public void loadCarPhotoSystemId(BaseRespose<String> result) {

                // This handler does not call stopLoading itself. The listener stops loading only
                // in its loginError method.
                try {
                    if (result != null) {
                        if ("0".equals(result.code)){
                            // On code "0", the response's data string is itself the id-center
                            // passed to the view. It is not checked, so a response without data
                            // passes null on.
                            String idCenter = result.data;
                            if (mIView != null) {
                                mIView.loadSystemIdcenter(idCenter);
                            }
                        }else{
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
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg);
                }
            }
        });
    }

    @Override
    public void requestCarHygienePhotoUploadFile(String idCenter, String systemId, List<String> imgs) {
        if (mIModel == null || mIView == null) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }

        mIModel.requestCarHygienePhotoUploadFile(idCenter, systemId, imgs, new RepairCarModelImpl.LoadCarFileUploadResultListener() {
            @Override
            public void loadCarPhotoUploadFileResult(BaseRespose result) {
                // Loading is stopped first, so every outcome of the upload ends it, including null
                // results and caught exceptions.
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (result != null) {
                        // The literal-first comparison tolerates a null code. Any code other than
                        // "0", for example "2", sends the server's own code and msg to loginError.
                        if ("0".equals(result.code)){
                            if (mIView != null) {
                                mIView.loadUploadFileResult(result);
                            }
                        }else {
                            if (mIView != null) {
                                mIView.loginError(result.code, result.msg);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            // A null result is reported under the local code "000000" with the
                            // no-data text.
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
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg);
                }
            }
        });
    }

    @Override
    public void requestSaveRepairCarRecord(String year, String createtime, String idCard, String systemid, String idCenter, String mainLevel, String subLevel, String statusMain) {
        if (mIModel == null || mIView == null) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }

        // All eight values reach the model in the order they arrive; nothing is checked or
        // reformatted here.
        mIModel.requestSaveRepairCarRecord(year, createtime, idCard, systemid, idCenter, mainLevel, subLevel, statusMain, new RepairCarModelImpl.LoadRepairCarResultListener() {

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            // Failures reported by the model stop loading and pass code and msg through unchanged.
            @Override
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg);
                }
            }

            @Override
            public void loadRepairResultUploadResult(BaseRespose<String> result) {
                // As with the id-center fetch, this result handler does not call stopLoading. Only
                // the listener's loginError method above does.
                try {
                    if (result != null) {
                        if ("0".equals(result.code)){
                            if (mIView != null) {
                                mIView.loadRepairCarSaveResult(result);
                            }
                        }else {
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
                    // Exceptions from handling the result, including those thrown by the view's
                    // callbacks, are logged and shown under "000000" with the parse-error text.
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }
        });

    }
}
