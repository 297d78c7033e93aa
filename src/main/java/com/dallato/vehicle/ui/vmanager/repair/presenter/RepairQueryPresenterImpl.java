/*
 * Runs a paged search of repair records filtered by car number, start time and operator, and
 * delivers the resulting page to the view. The request method checks the inherited model and view
 * and the reported connection. It then passes every parameter to the model with a listener that
 * shows and stops loading and routes the response to loadSearchRepairQuery or loginError.
 */
package com.dallato.vehicle.ui.vmanager.repair.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairQueryInfoJson;
import com.dallato.vehicle.ui.vmanager.repair.contract.RepairQueryContract;
import com.dallato.vehicle.ui.vmanager.repair.model.RepairQueryModelImpl;

public class RepairQueryPresenterImpl extends RepairQueryContract.RepairQueryPresenter {

    public static RepairQueryPresenterImpl newInstance() {
        RepairQueryPresenterImpl out = new RepairQueryPresenterImpl();
        return out;
    }

    /**
     * currentPage, pageSize and startTime are forwarded without range checks, so the caller must
     * supply the paging base and time unit the model expects.
     */
    @Override
    public void requestSearchRepairQuery(int currentPage, int pageSize, String carNo, long startTime, String operator) {
        if (mIModel != null && mIView != null) {
            // When offline the model is never called and no loading indicator appears; the view
            // only gets code "404".
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.requestSearchRepairQuery(currentPage, pageSize, carNo, startTime, operator, new RepairQueryModelImpl.LoadRepairQuerylListListener() {
                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadRepairQueryList(BaseRespose<RepairQueryInfoJson> baseRespose) {
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (baseRespose != null) {
                            // For example, code "0" hands its RepairQueryInfoJson data, possibly
                            // null, to the view, while code "2" yields loginError("2", msg); a
                            // null code also takes the failure branch.
                            if ("0".equals(baseRespose.code)) {
                                RepairQueryInfoJson repairPageInfoJson = baseRespose.data;
                                if (mIView != null) {
                                    mIView.loadSearchRepairQuery(repairPageInfoJson);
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
                        // Exceptions during handling become a parse-error message with code
                        // "000000", the same code used for a null response.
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
     * Returns a new RepairQueryModelImpl on every call.
     */
    @Override
    public RepairQueryContract.RepairQueryModel getModel() {
        return RepairQueryModelImpl.newInstance();
    }

    @Override
    public void onStart() {

    }
}
