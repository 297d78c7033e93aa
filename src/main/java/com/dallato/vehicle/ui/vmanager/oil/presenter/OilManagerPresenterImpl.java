/*
 * Presenter for the fuelling screen. It passes four requests from the view to the model: fetching
 * a system id, uploading refuel details, uploading an invoice, and uploading picture files. Each
 * asynchronous reply becomes a call on the view. Every request method runs the same gate: nothing
 * happens unless the inherited model and view references are both non-null. When
 * TDevice.hasInternet() is false, the view gets code "404" with the network-error text and no
 * request is made. Otherwise the model receives an anonymous listener whose onStart shows loading.
 * A reply with code "0" goes to the view's matching result method, while other codes, a null reply
 * or an exception become loginError calls.
 */
package com.dallato.vehicle.ui.vmanager.oil.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.oil.contract.OilManagerContract;
import com.dallato.vehicle.ui.vmanager.oil.model.OilManagerModelImpl;

import java.util.List;

public class OilManagerPresenterImpl extends OilManagerContract.OilManagerPresenter {

    /**
     * Static factory; the class declares no fields, so each call returns an independent presenter.
     */
    public static OilManagerPresenterImpl newInstance(){
        return new OilManagerPresenterImpl();
    }

    /**
     * Hook required by the contract's presenter base, delegating to
     * OilManagerModelImpl.newInstance().
     */
    @Override
    public OilManagerContract.OilManagerModel getModel() {
        return OilManagerModelImpl.newInstance();
    }

    @Override
    public void requestUploadPhotoSystemIdcenter() {
        // The request takes no arguments; what the view needs comes back in the reply's data
        // field.
        if (mIModel != null && mIView != null) {
            // Offline means no model call and no showLoading; the view only receives "404" with
            // the network-error message.
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.requestUploadPhotoSystemIdcenter(new OilManagerModelImpl.LoadPhotoSystemIdsResultListener() {
                @Override
                public void loadPhotoSystemId(BaseRespose<String> result) {
                    try {
                        if (null != result) {
                            // Success is decided solely by the code being the string "0"; a null
                            // code is treated as failure because equals is called on the constant.
                            if ("0".equals(result.code)) {
                                // Unlike the upload callbacks, only result.data is handed on, not
                                // the whole reply.
                                String systemIdcenter = result.data;
                                // Re-checked because this runs when the model answers, later than
                                // the guard at the top of the method.
                                if (mIView != null) {
                                    mIView.loadSystemIdcenter(systemIdcenter);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(result.code, result.msg);
                                }
                            }
                        } else {
                            // A null reply becomes the fixed code "000000" with the no-data text,
                            // the same pair the catch block uses.
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from reading the reply or from the view's handler are printed
                        // and reported as the "000000" no-data error.
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }

                // Called by the model when the request begins; this listener dismisses the
                // indicator only in loginError.
                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void loginError(String error_code, String error_message) {
                    // The indicator is stopped before the model's own code and message are
                    // forwarded unchanged.
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(error_code, error_message);
                    }
                }
            });
        }
    }

    @Override
    public void requestUploadOilManagerData(String gasStationId, String gasStationName, String gasStationOilType, String liter,
                                            String unitPrice, String sum, String driverName, String vehicleId, String remark,
                                            String gasStationOilPhotoUrl) {
        // All ten values are strings and are forwarded in the same order. Liter, unit price and
        // sum are not parsed or compared here: liter "40", unit price "7.5" and sum "300" go out
        // exactly as typed, and so would a sum that disagreed with their product.
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.requestUploadOilManagerData(gasStationId,gasStationName,gasStationOilType,liter,unitPrice,sum,driverName,vehicleId,remark,gasStationOilPhotoUrl,
                    new OilManagerModelImpl.LoadOilPhotoUploadDataResultListener() {
                @Override
                public void loadOilPhotoUploadResult(BaseRespose<String> result) {
                    try {
                        if (null != result) {
                            // The whole reply, not just its data, is passed to
                            // loadUploadDataResult.
                            if ("0".equals(result.code)) {
                                if (mIView != null) {
                                    mIView.loadUploadDataResult(result);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(result.code, result.msg);
                                }
                            }
                        } else {
                            // A missing reply is reported as "000000" plus the no-data text.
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

    @Override
    public void requestUploadOilTicket(String gasStationId, String invoice, String gasStationInvoiceImgUrl) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.requestUploadOilTicket(gasStationId,invoice,gasStationInvoiceImgUrl,new OilManagerModelImpl.LoadOilUploadTicketResultListener() {
                @Override
                public void loadOilTicketUploadResult(BaseRespose result) {
                    // The indicator is dismissed before the reply is examined, so the success,
                    // server-error, null and exception branches all leave loading stopped.
                    if (mIView != null) mIView.stopLoading();
                    try {
                        if (null != result) {
                            // Only code "0" reaches loadUploadTicketDataResult; any other code is
                            // forwarded to loginError with the server's message.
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
     * Empty lifecycle hook required by the contract; starting the presenter does nothing.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void requestUploadOilPictureFile(String gasStationId,String vehicleId,List<String> pictures) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            // Station id, vehicle id and the picture list go to the model unchanged; the list is
            // not checked for null or emptiness here.
            mIModel.requestUploadOilPictureFile(gasStationId,vehicleId,pictures,new OilManagerModelImpl.LoadOilFileUploadResultListener() {
                @Override
                public void loadOilFilePhotoUploadFileResult(BaseRespose result) {
                    // Loading stops first, as in the invoice callback, so every outcome below runs
                    // with the indicator already hidden.
                    if (mIView != null) mIView.stopLoading();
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
                        // Any exception while handling the reply is printed and turned into the
                        // "000000" no-data error.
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
                    // A model-reported failure stops the indicator and passes the model's code and
                    // message straight to the view.
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(error_code, error_message);
                    }
                }
            });
        }
    }

}
