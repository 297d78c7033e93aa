/*
 * Fetches the file records for one repair detail by id and hands them to the view. The single
 * request method checks that the inherited model and view exist and that a connection is reported.
 * It then gives the model a listener that toggles loading and maps the response to either
 * loadImageDetailImage or loginError. Codes passed to loginError are "404" when offline, "000000"
 * for a null response or a handling exception, and the server's code otherwise.
 */
package com.dallato.vehicle.ui.vmanager.repair.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.repair.contract.RepairQueryDetailContract;
import com.dallato.vehicle.ui.vmanager.repair.model.RepairQueryDetailModelImpl;

import java.util.List;

public class RepairQueryDetailPresenterImpl extends RepairQueryDetailContract.RepairQueryDetailPresenter {
    public static RepairQueryDetailPresenterImpl newInstance() {
        RepairQueryDetailPresenterImpl out = new RepairQueryDetailPresenterImpl();
        return out;
    }


    @Override
    public void requesImageDetailImageById(String id) {
        // The outer try covers only the setup of the request; an exception there is printed and
        // the view is told nothing.
        try {
            if (mIModel != null && mIView != null) {

                if (!TDevice.hasInternet()) {
                    if (mIView != null) {
                        mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                    }
                    return;
                }

                mIModel.requestImageDetailImageById(id, new RepairQueryDetailModelImpl.LoadDetailImageListener() {
                    @Override
                    public void onStart() {
                        if (mIView != null) {
                            mIView.showLoading();
                        }
                    }

                    @Override
                    public void loadDetailImage(BaseRespose<List<VMFileInfo>> listBaseRespose) {
                        if (mIView != null) {
                            mIView.stopLoading();
                        }
                        try {

                            if (listBaseRespose != null) {
                                // Only code "0" counts as success, and the data list is passed on
                                // as received, so the view may get null or an empty list.
                                if ("0".equals(listBaseRespose.code)) {
                                    List<VMFileInfo> detailImageInfoList = listBaseRespose.data;
                                    if (mIView != null) {
                                        mIView.loadImageDetailImage(detailImageInfoList);
                                    }
                                } else {
                                    if (mIView != null) {
                                        mIView.loginError(listBaseRespose.code, listBaseRespose.msg);
                                    }
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                                }
                            }
                        } catch (Exception e) {
                            // An exception while handling the response, including one thrown by
                            // the view callback, is reported as a parse error.
                            e.printStackTrace();
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                            }
                        }
                    }
                    // Model-side failures stop loading and pass the model's code and message
                    // through unchanged.
                    @Override
                    public void loginError(String errorcode, String errormsg) {
                        if (mIView != null) {
                            mIView.stopLoading();
                            mIView.loginError(errorcode, errormsg);
                        }
                    }
                });
            }
        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Returns a new RepairQueryDetailModelImpl on every call.
     */
    @Override
    public RepairQueryDetailContract.RepairQueryDetailModel getModel() {
        return RepairQueryDetailModelImpl.newInstance();
    }

    @Override
    public void onStart() {

    }
}
