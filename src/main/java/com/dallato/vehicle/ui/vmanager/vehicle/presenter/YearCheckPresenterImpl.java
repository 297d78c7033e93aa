/*
 * Drives the yearly-inspection search. After checking that a model and a view are attached and
 * that the device is online, it passes the paging and filter arguments to YearCheckModelImpl and
 * turns the listener callbacks into view calls. The view sees showLoading first and stopLoading on
 * any outcome. It then receives the whole YearCheckInfoJson when the code is "0", or an error code
 * and message otherwise.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.YearCheckInfoJson;
import com.dallato.vehicle.ui.vmanager.vehicle.contract.YearCheckContract;
import com.dallato.vehicle.ui.vmanager.vehicle.model.YearCheckModelImpl;

/**
 * 车辆年检查询
 */

public class YearCheckPresenterImpl extends YearCheckContract.YearCheckPresenter{

    public static YearCheckPresenterImpl newInstance(){
        return new YearCheckPresenterImpl();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void requestSearchYearchCheck(int page, int pageSize, String elasticsearchFlag, long yearlyCheckTime,String plateNum) {
        // A missing model or view ends the call silently, with no callback to anyone.
        if (mIModel == null || mIView == null) {
            return;
        }
        // 判断网络
        if (!TDevice.hasInternet()) {
            // When the device is offline, the view gets code "404" and the network-error text
            // without the model being called. mIView is already known to be non-null from the
            // check above.
            mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            return;
        }
        mIModel.requestSearchYearCheck(page, pageSize, elasticsearchFlag, yearlyCheckTime,plateNum,new YearCheckModelImpl.LoadRepairQuerylListListener() {
            @Override
            public void loadYearCheckList(BaseRespose<YearCheckInfoJson> response) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (null != response) {
                        if ("0".equals(response.code)) {
                            // data is handed over as it is, possibly null, and the view reads the
                            // paging values and rows itself.
                            YearCheckInfoJson json = response.data;
                            if (mIView != null) {
                                mIView.loadSearchYearCheck(json);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(response.code, response.msg);
                            }
                        }
                    } else {
                        // A null body, which Retrofit gives for a non-success status, shows the
                        // no-data text with code "000000".
                        if (mIView != null) {
                            mIView.loginError("000000",
                                    BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000",
                                BaseApplication.context().getString(R.string.tips_parse_data_error));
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
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code,msg);
                }
            }
        });
    }

    @Override
    public YearCheckContract.YearCheckModel getModel() {
        return YearCheckModelImpl.newInstance();
    }
}
