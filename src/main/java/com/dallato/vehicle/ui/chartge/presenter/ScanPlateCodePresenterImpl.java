/*
 * Checks a scanned plate number against the server and looks up vehicle details by plate. Each
 * model callback becomes a call on the view. Both request methods return silently unless a model
 * and a view are attached. If the device is offline, they report a "404" network error and never
 * call the model. The model's onStart callback shows the loading indicator; the result and error
 * callbacks hide it first, then either deliver data or call the view's loginError with a code and
 * message.
 */
package com.dallato.vehicle.ui.chartge.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.chartge.contract.ScanPlateCodeContract;
import com.dallato.vehicle.ui.chartge.model.ScanPlateCodeModelImpl;

import java.util.List;
import java.util.Map;

/**
 * Ties the contract's presenter to ScanPlateCodeModelImpl through getModel; the inherited mIModel
 * and mIView fields may be null and are checked before every use.
 */
public class ScanPlateCodePresenterImpl extends ScanPlateCodeContract.ScanPlateCodePresenter {
    /**
     * Static factory; each call returns a new presenter that shares no state with others.
     */
    public static ScanPlateCodePresenterImpl newInstance() {
        return new ScanPlateCodePresenterImpl();
    }

    /**
     * Nothing needs setting up when the presenter starts, so this lifecycle hook does nothing.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void requestCheckVehicle(String plateNumber) {
        // Without both collaborators there is nothing to call and no one to report to, so the
        // request is dropped with no feedback.
        if (mIModel == null || mIView == null) {
            return;
        }

        // The offline check comes before the model call, so the loading indicator is not shown in
        // this case.
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }

        // Every callback below checks mIView again rather than relying on the check made before
        // the request started.
        mIModel.getCheckVehicle(plateNumber, new ScanPlateCodeModelImpl.OnRequestCheckVehicleListener() {
            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void requestCheckVehicleSuccess(BaseRespose<Integer> respose) {
                // Loading stops before the result is inspected, so every outcome in this callback,
                // errors and exceptions included, leaves the indicator hidden.
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (respose != null) {
                        // Code "0" means success. Example: code "0" with data 3 calls
                        // checkVehicleSuccess(3). If data is null, nothing further is reported to
                        // the view.
                        if ("0".equals(respose.code)) {
                            if (respose.data != null) {
                                if (mIView != null) {
                                    mIView.checkVehicleSuccess(respose.data.intValue());
                                }
                            }
                        } else if ("10403".equals(respose.code)) { //  token过期,重新登录
                            // For this code, a local string replaces the server's message; the
                            // next branch does the same for "10404".
                            if (mIView != null) {
                                mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                            }
                        } else if ("10404".equals(respose.code)) { // 该用户在其它设备登录
                            if (mIView != null) {
                                mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                            }
                        } else {
                            // Any other code is passed through with the server's own code and msg
                            // unchanged.
                            if (mIView != null) {
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    } else {
                        // A null response is reported under the placeholder code "000000" with the
                        // no-data string.
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the response is printed and reported as a parse
                    // error under "000000", so it never leaves the callback.
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void loginError(String code, String msg) {
                // Failures on the model's side also hide the loading indicator before the code and
                // message are forwarded as received.
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg);
                }
            }
        });
    }

    /**
     * 根据车牌号获取车辆信息
     */
    @Override
    public void requestGetVehicleInfoByPlate(String plateNumber) {
        // Same guards as requestCheckVehicle: a missing model or view means nothing happens, and
        // an offline device gets "404" without a request.
        if (mIModel == null || mIView == null) {
            return;
        }

        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }

        mIModel.requestGetVehicleInfoByPlate(plateNumber, new ScanPlateCodeModelImpl.LoadVehicleInfoResultListener() {
            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loadListVehicleInfoResultInfo(BaseRespose<List<Map<String, Object>>> respose) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (respose != null) {
                        // Only code "0" counts as success; unlike requestCheckVehicle, the
                        // token-expiry and other-device codes get no local message here and pass
                        // through with the server's msg.
                        if ("0".equals(respose.code)) {
                            Map<String, Object> stringObjectMap = null;
                            if (respose.data != null) {
                                // An empty list makes get(0) throw, and the catch below reports
                                // that as a plate error.
                                stringObjectMap = respose.data.get(0);  //只获取一条数据,自动选择第一条数据
                            }
                            // Stays null when data is null or its first entry is null; the view
                            // then receives a null array.
                            String[] vechileInfo = null;
                            if (stringObjectMap != null) {
                                // Fixed layout: index 0 holds the plate number, 1 the vehicle id
                                // and 2 the vehicle attribute, each as toString. A missing key
                                // makes get return null, so toString throws and control goes to
                                // the catch.
                                vechileInfo = new String[3];
                                vechileInfo[0] = stringObjectMap.get("plateNumber").toString();  //车牌号
                                vechileInfo[1] = stringObjectMap.get("id").toString();  //车辆ID
                                vechileInfo[2] = stringObjectMap.get("vehicleAttribute").toString();  //车辆属性
                            }
                            if (mIView != null) {
                                mIView.callBackVehicleIdByPlate(vechileInfo);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    } else {
                        // A null response and a handling failure both map to the same plate-error
                        // string under "000000".
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.app_scaner_plate_error));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.app_scaner_plate_error));
                    }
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
    public ScanPlateCodeContract.ScanPlateCodeModel getModel() {
        // Builds a new model on every call; any caller that needs one shared instance must keep
        // the result.
        return ScanPlateCodeModelImpl.newInstance();
    }
}
