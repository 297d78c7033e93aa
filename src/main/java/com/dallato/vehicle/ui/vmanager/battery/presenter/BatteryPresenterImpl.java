/*
 * Connects the battery screen's view to BatteryModelImpl. Each request method first drops the
 * request if the model or view is not attached. Next it reports a network error if the device is
 * offline. Otherwise it starts the model call with a listener that turns the response into view
 * callbacks. Code "0" counts as success; any other code shows the server's message, and a null
 * body or a thrown exception becomes an error with local code "000000". The callbacks run after
 * the request finishes, so each one checks mIView for null again before using it.
 */
package com.dallato.vehicle.ui.vmanager.battery.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.battery.contract.BatteryContract;
import com.dallato.vehicle.ui.vmanager.battery.model.BatteryModelImpl;

import java.util.List;

public class BatteryPresenterImpl extends BatteryContract.BatteryPresenter {

    public static BatteryPresenterImpl newInstance() {
        return new BatteryPresenterImpl();
    }

    /**
     * Overrides the base hook without doing any work.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void requestSystemIdcenter() {

        // If mIModel or mIView is not attached, the request is dropped silently and the view gets
        // no callback.
        if (mIModel == null || mIView == null) return;

        // Offline requests never reach the model. The view receives code "404" with the
        // network-error text and showLoading is not called.
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }

        mIModel.requestGetSystemIdcenter(new BatteryModelImpl.LoadPhotoSystemIdsResultListener() {
            @Override
            public void loadPhotoSystemId(BaseRespose<String> respose) {
                try {
                    if (respose != null) {
                        // Only the string "0" counts as success. Comparing from the literal keeps
                        // a null code from throwing and sends it to the error branch. For example,
                        // code "1001" with msg "x" becomes loginError("1001", "x").
                        if ("0".equals(respose.code)) {
                            String data = respose.data;
                            if (mIView != null) {
                                mIView.loadSystemIdcenter(data);
                            }
                        } else {
                            //后台返回错误提示
                            if (mIView != null) {
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    } else {
                        //数据为空
                        if (mIView != null) {
                            // A null body, such as one from a non-success HTTP status, is reported
                            // with local code "000000" and the no-data text.
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }

                } catch (Exception e) {
                    // Exceptions thrown by the view callbacks inside this try also land here and
                    // are reported as a parse error.
                    e.printStackTrace();
                    //本地解析错误
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void onStart() {
                // Only the system-id request reaches this, because the model calls onStart for
                // that request alone.
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String code, String error) {
                if (mIView != null) {
                    // Loading is stopped before the error is shown. This path handles transport
                    // failures from the model, whereas the error branches in the result callback
                    // call the view's loginError directly.
                    mIView.stopLoading();
                    mIView.loginError(code, error);
                }

            }
        });
    }

    @Override
    public BatteryContract.BatteryModel getModel() {
        // Returns a new BatteryModelImpl on every call; that model holds no state.
        return BatteryModelImpl.newInstance();
    }

    @Override
    public void requestUploadBatteryData(String id, String plateNumber, String chargeTime, String driverId, String driver, String uploaderId, String uploader) {
        // Uses the same guards and response mapping as requestSystemIdcenter, but on success the
        // whole response, not just its data, goes to the view.
        if (mIModel == null || mIView == null) return;

        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }

        mIModel.requestUploadBatteryData(id, plateNumber, chargeTime, driverId, driver, uploaderId, uploader, new BatteryModelImpl.LoadBatteryDataResultListener() {
            @Override
            public void loadBatteryDataResult(BaseRespose respose) {
                try {
                    if (respose != null) {
                        if ("0".equals(respose.code)) {
                            if (mIView != null) {
                                mIView.loadCallBackBatteryResult(respose);
                            }
                        } else {
                            //后台返回错误提示
                            if (mIView != null) {
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    } else {
                        //数据为空
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    //本地解析错误
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void onStart() {
                // The model does not call onStart for the battery save request, so this loading
                // hook is not triggered by it.
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String code, String error) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, error);
                }

            }
        });
    }

    /**
     * 上传图片
     */
    @Override
    public void requestUploadImageFile(String busiType, String busiId, List<String> path) {
        // Guards match the other requests. The list of paths is passed on unchecked, and the model
        // sends an empty list as a zero count.
        if (mIModel == null || mIView == null) return;

        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }

        ((BatteryContract.BatteryModel) mIModel).requestUploadAccidentFile(busiType, busiId, path, new BatteryModelImpl.LoadPhotoFileUploadResultListener() {
            @Override
            public void loadPhotoUploadFileResult(BaseRespose respose) {
                try {
                    if (respose != null) {
                        if ("0".equals(respose.code)) {
                            if (mIView != null) {
                                // On success the whole response goes to the view, not just its
                                // data.
                                mIView.loadAccidentPhotoUploadFileResult(respose);
                            }

                        } else {
                            //后台返回错误提示
                            if (mIView != null) {
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    } else {
                        //数据为空
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    //本地解析错误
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
            public void loginError(String code, String error) {
                if (mIView != null) {
                    // Stops loading before forwarding the model's transport error, in the same way
                    // as the other two listeners.
                    mIView.stopLoading();
                    mIView.loginError(code, error);
                }

            }
        });
    }

}
