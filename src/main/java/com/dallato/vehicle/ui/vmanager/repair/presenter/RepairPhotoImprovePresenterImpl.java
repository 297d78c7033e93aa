/*
 * Presents three repair-photo operations to a view: looking up a repair's car information by
 * repair code, uploading photo files, and sending a time value for a group and transaction code.
 * Each request method first checks that the inherited mIModel and mIView are set and that
 * TDevice.hasInternet reports a connection. It then hands the work to the model with an anonymous
 * listener. The listener shows loading on start, stops it on a result, and turns the response into
 * either a success callback or a loginError call. Codes passed to loginError are "404" when
 * offline, "000000" for a null response or an exception while handling it, and the server's own
 * code otherwise.
 */
package com.dallato.vehicle.ui.vmanager.repair.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairCarInfo;
import com.dallato.vehicle.ui.vmanager.repair.contract.RepairPhotoImproveContract;
import com.dallato.vehicle.ui.vmanager.repair.model.RepairCarPhotoModelImpl;
import com.dallato.vehicle.ui.vmanager.repair.model.RepairPhotoImproveModelImpl;

import java.util.List;

public class RepairPhotoImprovePresenterImpl extends RepairPhotoImproveContract.RepairCarPhotoImprovePresenter {
    /**
     * Returns a fresh instance on every call, so no state is shared between presenters built this
     * way.
     */
    public static RepairPhotoImprovePresenterImpl newInstance() {
        RepairPhotoImprovePresenterImpl out = new RepairPhotoImprovePresenterImpl();
        return out;
    }

    /**
     * Does nothing at all unless both mIModel and mIView are set, so calling it before they are
     * attached gives the view no feedback.
     */
    @Override
    public void requestGetRepairCarPhotoInfoByRepairCode(String repairCode) {
        if (mIModel != null && mIView != null) {

            // The offline check comes before the model is touched, so no request starts and
            // showLoading is never called; the view only receives code "404" with the
            // network-error text.
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            // The listener type here comes from RepairPhotoImproveModelImpl, while the other two
            // requests use listeners declared in RepairCarPhotoModelImpl.
            mIModel.requestGetRepairCarPhotoInfoByRepairCode(repairCode, new RepairPhotoImproveModelImpl.LoaRepairPhotoDataResultListener() {


                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadRepairPhotoDataResult(BaseRespose<RepairCarInfo> repairCarInfoBaseRespose) {
                    // Loading is stopped before the response is inspected, so every branch below
                    // leaves the view out of the loading state.
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (repairCarInfoBaseRespose != null) {
                            // Only "0" counts as success, and putting the literal first sends a
                            // null code to the failure branch instead of throwing. For example,
                            // code "0" passes data, which may itself be null, to
                            // callBackRepairDataForRepairCode, while code "7" yields
                            // loginError("7", repair-code error text).
                            if ("0".equals(repairCarInfoBaseRespose.code)) {
                                RepairCarInfo repairCarInfo = repairCarInfoBaseRespose.data;
                                if (mIView != null) {
                                    mIView.callBackRepairDataForRepairCode(repairCarInfo);
                                }
                            } else {
                                // Unlike the other requests, a failure code here shows the local
                                // repair-code error text rather than the server's msg.
                                if (mIView != null) {
                                    mIView.loginError(repairCarInfoBaseRespose.code, BaseApplication.context().getString(R.string.repair_code_error));
                                }
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        // An exception from reading the response or from a view callback lands
                        // here and is reported with the same no-data text as a null response.
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }

                    }


                }

                // Failures reported by the model skip the response checks; after loading stops,
                // their code and message go to the view unchanged.
                @Override
                public void loginError(String errorcode, String errormsg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(errorcode, errormsg);
                    }

                }
            });
        }
    }


    /**
     * Same gate and flow as the repair-code lookup, but on success the whole response object, not
     * just its data, is passed to loadUploadFileResult.
     */
    @Override
    public void requestCarHygienePhotoUploadFile( String carNo, String vcTxnCode, List<String> filePaths) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            ((RepairPhotoImproveContract.RepairCarPhotoImproveModel) mIModel).requestCarHygienePhotoUploadFile( carNo, vcTxnCode, filePaths, new RepairCarPhotoModelImpl.LoaRepairPhotoFileUploadResultListener() {
                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadRepairPhotoUploadFileResult(BaseRespose repairPhotoFileUploadInfoBaseRespose) {
                    if (mIView != null) {
                        mIView.stopLoading();
                    }

                    try {
                        if (repairPhotoFileUploadInfoBaseRespose != null) {
                            if ("0".equals(repairPhotoFileUploadInfoBaseRespose.code)) {
                                if (mIView != null) {
                                    mIView.loadUploadFileResult(repairPhotoFileUploadInfoBaseRespose);
                                }
                            } else {
                                if (mIView != null) {
                                    // Non-zero codes pass on the server's own msg, which may be
                                    // null.
                                    mIView.loginError(repairPhotoFileUploadInfoBaseRespose.code, repairPhotoFileUploadInfoBaseRespose.msg);
                                }
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions here are reported as a parse error, while a null response
                        // uses the no-data text.
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }

                    }


                }

                @Override
                public void loginError(String errorcode, String errormsg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(errorcode, errormsg);
                    }
                }
            });
        }

    }


    /**
     * isTimeIn and the three strings are forwarded unchanged to the model, and on success the view
     * receives the raw BaseRespose<String> through canBackRepairTimeInOutResult.
     */
    @Override
    public void requestRepairUpdateTimeByCode(String groupCode, String vcTxnCode, String nvalue, boolean isTimeIn) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.requestRepairUpdateTimeByCode(groupCode, vcTxnCode, nvalue, isTimeIn, new RepairCarPhotoModelImpl.LoadRepairTimeInOutListener() {
                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadRepairTimeInOut(BaseRespose<String> baseRespose) {
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (baseRespose != null) {
                            if ("0".equals(baseRespose.code)) {
                                if (mIView != null) {
                                    mIView.canBackRepairTimeInOutResult(baseRespose);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(baseRespose.code, baseRespose.msg);
                                }
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        // In this request both a null response and an exception report the no-data
                        // text.
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }

                    }
                }

                @Override
                public void loginError(String errorcode, String errormsg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(errorcode, errormsg);
                    }
                }
            });
        }


    }

    /**
     * Builds a new RepairPhotoImproveModelImpl on every call; nothing here keeps a reference to
     * it.
     */
    @Override
    public RepairPhotoImproveContract.RepairCarPhotoImproveModel getModel() {
        return RepairPhotoImproveModelImpl.newInstance();
    }

    /**
     * Has no body, so starting the presenter sends no request; work begins only when a request
     * method is called.
     */
    @Override
    public void onStart() {

    }
}
