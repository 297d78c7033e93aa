/*
 * Bridges the vehicle app's DiDi screen to its model. Each request method first checks that both
 * model and view are attached and that the device is online, then hands the call to the model with
 * an anonymous listener. That listener shows a loading indicator on start and stops it on any
 * result. A response with code "0" goes to the matching view callback, while other codes, a null
 * response or a thrown exception all reach the view's loginError with a code and message. Every
 * view call is null-checked again because the listener runs later, when mIView may have become
 * null.
 */
package com.dallato.vehicle.ui.didi.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.didi.bean.EmployeeWordTimeInfo;
import com.dallato.vehicle.ui.didi.contract.DiDiContract;
import com.dallato.vehicle.ui.didi.model.DiDiModelImpl;

import java.util.List;

public class DiDiPresenterImpl extends DiDiContract.DiDiPresenter {


    /**
     * Returns a new presenter on each call.
     */
    public static DiDiPresenterImpl newInstance() {
        return new DiDiPresenterImpl();
    }

    /**
     * 更新滴滴数据
     */
    @Override
    public void uploadDiDiData(final String userCode, final String km) {
        // Returns silently when either side is missing, so nothing reaches the view, not even an
        // error.
        if (mIModel == null || mIView == null) {
            return;
        }
        // Offline requests never reach the model; the view gets code "404" with the network-error
        // string instead.
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        // km is captured by the listener and passed back to the view together with the response on
        // success.
        mIModel.uploadDiDiData(userCode, km, new DiDiModelImpl.DiDiUploadDataListener() {
            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void uploadDiDiDataResult(BaseRespose responseData) {
                // Loading is stopped before the code is checked, so it ends for success and
                // failure alike.
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (responseData != null) {
                        // Only the exact string "0" counts as success; for example, a code of "1"
                        // forwards the server's code and msg to loginError.
                        if ("0".equals(responseData.code)) {

                            if (mIView != null) {
                                mIView.uploadDiDiData(responseData, km);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(responseData.code, responseData.msg);
                            }
                        }
                    } else {
                        // A null response is reported with code "000000" and the no-data message.
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the response, including one from a view
                    // callback, is logged and reported as a parse error with code "000000".
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            // The model's own error path only ends the loading state; its code and msg are not
            // passed on to the view.
            @Override
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
            }
        });
    }

    /**
     * 查询当前员工的出勤次数
     */
    @Override
    public void requestEmployeeWorkTime(String userCode, String startDate, String endDate) {
        // Same attach and connectivity checks as uploadDiDiData, with the same "404" result when
        // offline.
        if (mIModel == null || mIView == null) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.requestEmployeeWorkTime(userCode, startDate, endDate, new DiDiModelImpl.LoadEmployeeWorkDataListener() {
            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loadEmployeeWordData(BaseRespose<List<EmployeeWordTimeInfo>> responseData) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (responseData != null) {
                        if ("0".equals(responseData.code)) {
                            // data is passed on as is, so the view may receive null or an empty
                            // list even when the code is "0".
                            List<EmployeeWordTimeInfo> list = responseData.data;
                            if (mIView != null) {
                                mIView.callBackEmployeeWorkTime(list);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(responseData.code, responseData.msg);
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
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
            }
        });
    }

    /**
     * No start-up work here; each request does its own checks per call.
     */
    @Override
    public void onStart() {

    }

    @Override
    public DiDiContract.DiDiModel getModel() {
        // Builds a new model instance each time this is called rather than caching one.
        return DiDiModelImpl.newInstance();
    }


}
