/*
 * Runs a paged advert search for the vehicle-advert view. requestSearchVehicleAdvert does nothing
 * unless a model and a view are set, reports code "404" with the network-error string when there
 * is no internet, and otherwise passes the search values to the model with a listener. That
 * listener shows loading in onStart. Its result callback stops loading, then gives the
 * AdvertInfoJson from a "0" response to loadSearchAdvertList or reports the failure. Its
 * loginError stops loading and forwards the model's error.
 */
package com.dallato.vehicle.ui.vmanager.vmad.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.vmad.bean.AdvertInfoJson;
import com.dallato.vehicle.ui.vmanager.vmad.contract.VehicleAdvertContract;
import com.dallato.vehicle.ui.vmanager.vmad.model.VehicleAdvertModelImpl;

public class VehicleAdvertPresenterImpl extends VehicleAdvertContract.VehicleAdvertPresenter {

    public static VehicleAdvertPresenterImpl newInstance() {
        return new VehicleAdvertPresenterImpl();
    }

    @Override
    public VehicleAdvertContract.VehicleAdvertModel getModel() {
        return VehicleAdvertModelImpl.newInstance();
    }


    @Override
    public void requestSearchVehicleAdvert(int pageNum, int pageSize, String advertName, long vehicleId, String distributionTime) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
            } else {
                ((VehicleAdvertContract.VehicleAdvertModel) mIModel).requestSearchVehicleAdvert(pageNum, pageSize, advertName, vehicleId, distributionTime, new VehicleAdvertModelImpl.LoadAdvertListListener() {
                    @Override
                    public void loadAdvertList(BaseRespose<AdvertInfoJson> result) {
                        if (null != mIView) {
                            // Loading ends before the response is inspected, so success, server
                            // errors, null responses and exceptions all leave the view out of its
                            // loading state.
                            mIView.stopLoading();
                        }
                        try {
                            if (result != null) {
                                if ("0".equals(result.code)) {
                                    AdvertInfoJson dataBean = result.data;
                                    if (null != mIView) {
                                        // The parsed data is handed over as is; a "0" response
                                        // with null data still reaches loadSearchAdvertList.
                                        mIView.loadSearchAdvertList(dataBean);
                                    }
                                } else {
                                    if (null != mIView) {
                                        mIView.loginError(result.code, result.msg);
                                    }
                                }
                            } else {
                                if (null != mIView) {
                                    // A null response is reported under code "000000" with the
                                    // no-data string, since it carries no server code or message.
                                    mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception thrown while handling the result, including one from
                            // the view, is reported as a parse error under code "000000".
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
                            // Forwards the model's own error code and message unchanged, after
                            // loading has been stopped.
                            mIView.loginError(code, errorMsg);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {

    }
}
