/*
 * Routes four external-oil actions from a view to a model and back: looking up oil info by card or
 * plate number, uploading manager data (two overloads), uploading a ticket, and uploading picture
 * files. Each request method checks the inherited mIModel and mIView, then checks connectivity,
 * then calls the model with an anonymous listener. That listener turns the model's reply into
 * exactly one view call: a success callback when code is "0", or loginError otherwise. All
 * failures reach the view through loginError, with the server's code and msg, "404" when offline,
 * or "000000" with the no-data string when the reply is null or handling throws.
 */
package com.dallato.vehicle.ui.vmanager.oil.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.oil.bean.ExternalOilImproveInfo;
import com.dallato.vehicle.ui.vmanager.oil.contract.ExternalOilImproveContract;
import com.dallato.vehicle.ui.vmanager.oil.model.ExternalOilImproveModelImpl;
import com.dallato.vehicle.ui.vmanager.oil.model.ExternalOilModelImpl;
import com.dallato.vehicle.ui.vmanager.oil.model.ExternalOilTicketImproveModelImpl;

import java.util.List;

/**
 * Depends on mIModel and mIView from the contract's base presenter. Every request method returns
 * silently when either is null, so calls made before both are set do nothing and give the view no
 * feedback.
 */
public class ExternalOilImprovePresenterImpl extends ExternalOilImproveContract.ExternalOilImprovePresenter {

    /**
     * Builds a new presenter on each call; callers do not share an instance.
     */
    public static ExternalOilImprovePresenterImpl newInstance() {
        return new ExternalOilImprovePresenterImpl();
    }
    /**
     * Nothing to set up here; all work starts from the request methods.
     */
    @Override
    public void onStart() {

    }

    /**
     * Returns whatever the model factory yields. The request methods below go through mIModel
     * rather than calling this.
     */
    @Override
    public ExternalOilImproveContract.ExternalOilImproveModel getModel() {
        return ExternalOilImproveModelImpl.newIntance();
    }

    /**
     * Looks up oil info by card number or plate number, with str passed through unchanged. On
     * success the view receives the ExternalOilImproveInfo payload itself, not the whole response.
     */
    @Override
    public void requestQueryOilInfoByICardOrPlateNumber(String iCardNumber, String plateNumber,String str) {
        if (null == mIModel || null == mIView) {
            return;
        }
        // When offline, the model is never called, so no listener callback fires. The view gets
        // only code "404" with the network-error text.
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.requestQueryOilInfoByICardOrPlateNumber(iCardNumber, plateNumber,str,
                new ExternalOilTicketImproveModelImpl.LoadQueryImproveExternalOilResultInfoListener() {
            // Left empty, so this lookup shows no loading indicator, unlike the upload methods.
            @Override
            public void onStart() {
            }

            @Override
            public void callBackQueryImproveExternalOilResult(BaseRespose<ExternalOilImproveInfo> mExternalOilTicketInfo) {
                // The try also covers the view callbacks below. An exception thrown inside the
                // view therefore ends in the generic "000000" no-data error rather than
                // propagating.
                try {
                    if (mExternalOilTicketInfo != null) {
                        // The constant comes first, so a null code falls into the else branch
                        // instead of throwing. For example, code "1001" with msg "x" reaches the
                        // view as loginError("1001", "x").
                        if ("0".equals(mExternalOilTicketInfo.code)) {
                            // data is passed on without a null check, so a "0" reply with no body
                            // hands null to the view.
                            ExternalOilImproveInfo externalOilInfo = mExternalOilTicketInfo.data;
                            if (mIView != null){
                                mIView.callBackQueryExteralOilInfoByICardOrNumber(externalOilInfo);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(mExternalOilTicketInfo.code, mExternalOilTicketInfo.msg);
                            }
                        }
                    } else {
                        // A null reply gets the same code and text as the catch block below, so
                        // the view cannot tell these two cases apart.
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
            public void loginError(String errorCode, String errorInfo) {
                // mIView is read again when the callback runs, not captured at request time, so it
                // is null-checked again here. Loading is stopped before the error is shown.
                if (mIView != null){
                    mIView.stopLoading();
                    mIView.loginError(errorCode,errorInfo);
                }
            }
        });
    }

    /**
     * Six-argument upload of manager data. A "0" reply hands the whole BaseRespose<String> to
     * loadUploadDataResult.
     */
    @Override
    public void requestUploadExternalOilManagerData(String eticketId, String licenseNo, String readMeage, String amount, String stationname, String stationId) {
        if (null == mIModel || null == mIView) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.requestUploadExternalOilManagerData(eticketId, licenseNo, readMeage, amount, stationname, stationId,
                new ExternalOilModelImpl.LoadExternalOilPhotoUploadDataResultListener() {

                    @Override
                    public void onStart() {
                        // A loading indicator is shown when the model starts. In this listener
                        // only the loginError callback calls stopLoading; the result branches do
                        // not.
                        if (mIView != null) {
                            mIView.showLoading();
                        }
                    }

                    @Override
                    public void loadExternalOilPhotoUploadResult(BaseRespose<String> mExternalOilDepData) {
                        try {
                            // Same three-way outcome as the lookup: code "0" means success, any
                            // other code is forwarded with its msg, and a null reply gives
                            // "000000".
                            if (mExternalOilDepData != null) {
                                if ("0".equals(mExternalOilDepData.code)) {
                                    if (mIView != null) {
                                        mIView.loadUploadDataResult(mExternalOilDepData);
                                    }
                                } else {
                                    if (mIView != null) {
                                        mIView.loginError(mExternalOilDepData.code, mExternalOilDepData.msg);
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
                    public void loginError(String errorCode, String errorInfo) {
                        if (mIView != null) {
                            mIView.stopLoading();
                            mIView.loginError(errorCode, errorInfo);
                        }
                    }
                });
    }

    /**
     * Uploads a ticket identified only by licenseNo.
     */
    @Override
    public void requestUploadExternalOilTicket(String licenseNo) {
        if (null == mIModel || null == mIView) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.requestUploadExternalOilTicket(licenseNo, new ExternalOilModelImpl.LoadExternalOilUploadTicketResultListener() {
            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loadExternalOilTicketUploadResult(BaseRespose mExternalOilTicketUploadInfo) {
                // Loading is stopped before the reply is inspected, so every outcome of this
                // callback clears the indicator, including a null reply and an exception.
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (mExternalOilTicketUploadInfo != null) {
                        if ("0".equals(mExternalOilTicketUploadInfo.code)) {
                            if (mIView != null) {
                                // The raw, untyped BaseRespose is forwarded on success; the view
                                // must read any payload itself.
                                mIView.loadUploadTicketDataResult(mExternalOilTicketUploadInfo);
                            }

                        } else {
                            if (mIView != null) {
                                mIView.loginError(mExternalOilTicketUploadInfo.code, mExternalOilTicketUploadInfo.msg);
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
            public void loginError(String errorCode, String errorInfo) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, errorInfo);
                }
            }
        });
    }

    /**
     * Uploads a picture file. path, type and list are forwarded to the model unchanged, with no
     * check on whether they are null or empty.
     */
    @Override
    public void requestUploadExternalOilPictureFile(String path, String type, List<String> list) {
        if (null == mIModel || null == mIView) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.requestUploadExternalOilPictureFile(path,type,list, new ExternalOilModelImpl.LoadExternalOilFileUploadResultListener() {
            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loadExteralOilFilePhotoUploadFileResult(BaseRespose mExternalOilFileUploadInfo) {
                try {
                    if (mExternalOilFileUploadInfo != null) {
                        // A "0" reply passes the whole response to loadUploadFileResult. Here too,
                        // stopLoading is reached only through the loginError callback below.
                        if ("0".equals(mExternalOilFileUploadInfo.code)) {
                            if (mIView != null) {
                                mIView.loadUploadFileResult(mExternalOilFileUploadInfo);
                            }

                        } else {
                            if (mIView != null) {
                                mIView.loginError(mExternalOilFileUploadInfo.code, mExternalOilFileUploadInfo.msg);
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

            // Errors reported by the model bypass the code checks above and go straight to the
            // view, after loading is stopped.
            @Override
            public void loginError(String errorCode, String errorInfo) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, errorInfo);
                }
            }
        });
    }


    /**
     * Four-argument overload of the manager-data upload, taking an id and a path. It follows the
     * same steps and reports to the same view callbacks as the six-argument form.
     */
    @Override
    public void requestUploadExternalOilManagerData(String id, String path, String readMeage, String amount) {
        if (null == mIModel || null == mIView) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        // Reuses the ExternalOilModelImpl photo-upload listener type, so the reply arrives as
        // BaseRespose<String>, as in the six-argument overload.
        mIModel.requestUploadExternalOilManagerData(id, path, readMeage, amount,
                new ExternalOilModelImpl.LoadExternalOilPhotoUploadDataResultListener() {

                    @Override
                    public void onStart() {
                        if (mIView != null) {
                            mIView.showLoading();
                        }
                    }

                    @Override
                    public void loadExternalOilPhotoUploadResult(BaseRespose<String> mExternalOilDepData) {
                        try {
                            if (mExternalOilDepData != null) {
                                // A "0" reply goes to loadUploadDataResult. Any other code is
                                // forwarded with the server's msg, and a null reply or exception
                                // gives "000000".
                                if ("0".equals(mExternalOilDepData.code)) {
                                    if (mIView != null) {
                                        mIView.loadUploadDataResult(mExternalOilDepData);
                                    }
                                } else {
                                    if (mIView != null) {
                                        mIView.loginError(mExternalOilDepData.code, mExternalOilDepData.msg);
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
                    public void loginError(String errorCode, String errorInfo) {
                        if (mIView != null) {
                            mIView.stopLoading();
                            mIView.loginError(errorCode, errorInfo);
                        }
                    }
                });
    }


}
