/*
 * Presenter for the oil-depot entry screen. It passes three uploads from the view to the model:
 * depot details with two photo URLs, a ticket keyed by a driving flow number, and a list of
 * picture files. Each asynchronous reply becomes a call on the view. Every request method follows
 * one path: it stops if the inherited model or view reference is null, and it reports a network
 * error if TDevice.hasInternet() is false. Otherwise it hands the model an anonymous listener.
 * That listener shows loading in onStart, sends a reply whose code is "0" to a result method on
 * the view, and turns any other code, a null reply or a caught exception into loginError.
 */
package com.dallato.vehicle.ui.vmanager.oil.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.oil.contract.OilDepotInContract;
import com.dallato.vehicle.ui.vmanager.oil.model.OilDepotInModelImpl;

import java.util.List;

public class OilDepotInPresenterImpl extends OilDepotInContract.OilDepotInPresenter {

    /**
     * Static factory; the class declares no fields of its own, so each call yields an independent
     * presenter.
     */
    public static OilDepotInPresenterImpl newInstance(){
        return new OilDepotInPresenterImpl();
    }

    /**
     * Hook required by the contract's presenter base, delegating to
     * OilDepotInModelImpl.newInstance().
     */
    @Override
    public OilDepotInContract.OilDepotInModel getModel() {
        return OilDepotInModelImpl.newInstance();
    }

    @Override
    public void requestUploadOilDepotManagerData(String depotId, String depotName, String location, String contacts
            , String telephone, String remark, String depotOilPhotoUrl1, String depotOilPhotoUrl2) {
        // Both references must be set before anything happens; if either is null the call returns
        // silently and the view hears nothing.
        if (mIModel != null && mIView != null) {
            // The offline check runs before the model is touched, so no request is sent,
            // showLoading is never called, and the view gets code "404" with the localized
            // network-error text.
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.requestUploadOilDepotManagerData(depotId,depotName,location,contacts,telephone,remark,depotOilPhotoUrl1,depotOilPhotoUrl2,
                    new OilDepotInModelImpl.LoadOilDepotPhotoUploadDataResultListener() {
                @Override
                public void loadOilDepotPhotoUploadResult(BaseRespose<String> result) {
                    // A reply counts as success only when its code equals the string "0"; with the
                    // constant on the left, a null code falls into the error branch instead of
                    // throwing.
                    try {
                        if (null != result) {
                            if ("0".equals(result.code)) {
                                // The view is checked again because this runs when the model
                                // reports back, later than the guard at the top of the method.
                                if (mIView != null) {
                                    mIView.loadUploadDataResult(result);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(result.code, result.msg);
                                }
                            }
                        } else {
                            // A null reply is reported with the fixed code "000000" and the
                            // no-data message, the same pair used when an exception is caught
                            // below.
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        // Any exception raised while dispatching, including one thrown by the
                        // view's own handler, is printed and turned into the same "000000" no-data
                        // error.
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }

                // Called by the model as the request begins; in this listener only the loginError
                // path calls stopLoading.
                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                // A failure reported by the model first dismisses the loading indicator, then
                // passes the model's code and message through unchanged.
                @Override
                public void loginError(String error_code, String error_message) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(error_code, error_message);
                    }
                }
            });
        }
    }

    @Override
    public void requestUploadOilDepotTicket(String drivingFlowNumber) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            // Only the driving flow number is sent; the reply arrives as a raw BaseRespose and
            // reaches loadUploadTicketDataResult untouched.
            mIModel.requestUploadOilDepotTicket(drivingFlowNumber,new OilDepotInModelImpl.LoadoilDepotUploadTicketResultListener() {
                @Override
                public void loadOilDepotTicketUploadResult(BaseRespose result) {
                    // Loading is stopped before the reply is inspected, so the success branch and
                    // every error branch below run with the indicator already dismissed.
                    if (mIView != null) mIView.stopLoading();
                    try {
                        if (null != result) {
                            if ("0".equals(result.code)) {
                                if (mIView != null) {
                                    mIView.loadUploadTicketDataResult(result);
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
                public void loginError(String error_code, String error_message) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(error_code, error_message);
                    }
                }
            });
        }
    }

    /**
     * Empty lifecycle hook required by the contract; no setup happens when the presenter starts.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void requestUploadOilDepotPictureFile(String orderNumber,String vehicleId,List<String> pictures) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            // The order number, vehicle id and picture list go to the model as given; this
            // presenter does no size or null check on the list.
            mIModel.requestUploadOilDepotPictureFile(orderNumber,vehicleId,pictures,new OilDepotInModelImpl.LoadOilDepotFileUploadResultListener() {
                @Override
                public void loadOilDepotFilePhotoUploadFileResult(BaseRespose result) {
                    try {
                        if (null != result) {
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
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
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
                public void loginError(String error_code, String error_message) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(error_code, error_message);
                    }
                }
            });
        }
    }
}
