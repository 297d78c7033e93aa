/*
 * Runs the two lookups behind the parts sale screen: an employee lookup by number and a paged
 * storage-order lookup by number. Each request is dropped unless both the model and the view
 * references are set, and each stops early when there is no network. Otherwise it hands the model
 * a listener. That listener shows the loading indicator on start and hides it on a result or
 * error. It forwards the data on code "0" and turns any other outcome into a loginError call on
 * the view. Every callback re-checks the view for null before touching it.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartSaleInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.contract.AutoPartSaleContract;
import com.dallato.vehicle.ui.kycarstorage.orderout.model.AutoPartSaleModelImpl;
import com.dallato.vehicle.ui.vmanager.driver.bean.EmployeeInfo;

import java.util.List;

/**
 * 配件销售
 */
public class AutoPartSalePresenterImpl extends AutoPartSaleContract.AutoPartSalePresenter {

    /**
     * Creates a new presenter on each call, so no instance is shared between screens.
     */
    public static AutoPartSalePresenterImpl newInstance() {
        return new AutoPartSalePresenterImpl();
    }

    /**
     * 根据员工编号获取员工信息
     * @param empNo
     */
    @Override
    public void requestQueryEmployeeByNum(String empNo) {
        // If either reference is null, the request is silently dropped and the view gets no
        // callback at all.
        if (mIModel != null && mIView != null) {
            // Offline, the model is never called, so showLoading never runs. The view only
            // receives code "404" with the network error text.
            if (!TDevice.hasInternet()) {
                if (mIView != null)
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                return;
            }
            // Both the result and the error callbacks hide the loading indicator, so each onStart
            // is paired with a stop whichever way the request ends.
            mIModel.requestQueryEmployeeByNum(empNo, new AutoPartSaleModelImpl.LoadEmployeeInfoListener() {
                @Override
                public void onStart() {
                    if (mIView != null)
                        mIView.showLoading();
                }

                @Override
                public void loadEmployeeInfoResult(BaseRespose<List<EmployeeInfo>> baseRespose) {
                    // Loading is stopped before the response is examined, so it is hidden even if
                    // handling the response throws.
                    if (mIView != null) mIView.stopLoading();
                    try {
                        if (baseRespose != null) {
                            // Only the string "0" counts as success. Calling equals on the literal
                            // sends a null code to the error branch instead of throwing.
                            if ("0".equals(baseRespose.code)) {
                                List<EmployeeInfo> list = baseRespose.data;
                                EmployeeInfo info=null;
                                // Only the first employee is used, so a list of three gives
                                // element 0. A null or empty list passes null to the view, which
                                // must treat null as no employee found.
                                if(list !=null && list.size()>0){
                                   info = list.get(0);
                                }
                                if(mIView != null)
                                           mIView.loadEmployeeListResult(info);
                            } else {
                                // For a non-zero code, the server's code and msg are passed
                                // through unchanged.
                                if (mIView != null)
                                    mIView.loginError(baseRespose.code, baseRespose.msg);
                            }
                        } else {
                            // A null response is reported with code "000000" and the no-data text.
                            if (mIView != null)
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    } catch (Exception e) {
                        // The try also wraps the view calls, so an exception thrown by the view is
                        // reported as a parse error too.
                        e.printStackTrace();
                       if (mIView != null)
                           mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }

                @Override
                public void loginError(String code, String message) {
                    // Errors reported by the model are passed to the view with their code and
                    // message unchanged.
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(code, message);
                    }
                }
            });
        }
    }


    /**
     * 根据编号查询配件销售列表
     * @param storageNum 寄存编号
     * @param pageIndex 页码
     * @param pageSize 数量
     */
    @Override
    public void requestQueryStrogeByNumber(String storageNum, int pageIndex, int pageSize) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null)
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                return;
            }
            // The storage number and paging values go to the model unchanged; no range check is
            // done here.
            mIModel.requestQueryStrogeByNumber(storageNum,pageIndex,pageSize, new AutoPartSaleModelImpl.LoadStrogeOrderInfoListener() {
                @Override
                public void onStart() {
                    if (mIView != null)
                        mIView.showLoading();
                }

                @Override
                public void loadQueryStrogeOrderInfo(BaseRespose<AutoPartSaleInfo> baseRespose) {
                    if (mIView != null) mIView.stopLoading();
                    try {
                        if (baseRespose != null) {
                            if ("0".equals(baseRespose.code)) {
                                // On success the data object is forwarded as is, even when it is
                                // null.
                                AutoPartSaleInfo info = baseRespose.data;
                                if(mIView != null)
                                    mIView.loadQueryStrogeOrderInfo(info);
                            } else {
                                if (mIView != null)
                                    mIView.loginError(baseRespose.code, baseRespose.msg);
                            }
                        } else {
                            if (mIView != null)
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIView != null)
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }

                @Override
                public void loginError(String code, String message) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(code, message);
                    }
                }
            });
        }
    }

    /**
     * Returns a new model instance on each call instead of caching one.
     */
    @Override
    public AutoPartSaleContract.AutoPartSaleModel getModel() {
        return AutoPartSaleModelImpl.newInstance();
    }

    /**
     * Has no work to do on start; requests run only when the screen calls them.
     */
    @Override
    public void onStart() {
    }
}
