/*
 * Presenter for the vehicle cleaning list, with one paged search request. The search is filtered
 * by name or organisation id, a start time and a vehicle number, and all of these go to the model
 * unchanged. It returns early when model or view is missing, and reports "404" when offline. A
 * listener then shows loading on start and clears it on any reply. It passes data to
 * view.loadSwipeInfo on code "0" and otherwise calls view.loginError.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMCarHygieneJson;
import com.dallato.vehicle.ui.vmanager.carhygiene.contract.CarHygieneContract;
import com.dallato.vehicle.ui.vmanager.carhygiene.model.VMCarHygieneModelImpl;

/**
 * 车辆清洗 presenter层实现类
 */

public class VMCarHygienePresenterImpl extends CarHygieneContract.VMCarHygienePresenter{

    /**
     * Static factory; each call yields a separate presenter.
     */
    public static VMCarHygienePresenterImpl newInstance(){
        return new VMCarHygienePresenterImpl();
    }

    @Override
    public CarHygieneContract.VMCarHygieneModel getModel() {
        // Model used by requestVehicleCleanSearch through mIModel.
        return VMCarHygieneModelImpl.newInstance();
    }

    @Override
    public void requestVehicleCleanSearch(int pageStart, int pageSize, String nameOrOrganId, long startTime,String vehicleNo) {
        // Missing model or view makes the search a silent no-op.
        if(mIModel == null || mIView == null){
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        // pageStart, pageSize and startTime are not checked here, so paging and time values reach
        // the model exactly as the caller passes them.
        mIModel.requestVehicleCleanSearch(pageStart, pageSize, nameOrOrganId, startTime, vehicleNo, new VMCarHygieneModelImpl.LoadCarHygieneListListener() {
            @Override
            public void onStart() {
                if(mIView!=null){
                    mIView.showLoading();
                }
            }

            @Override
            public void loadCarHygieneJson(BaseRespose<VMCarHygieneJson> respose) {
                if(mIView!=null){
                    // Loading is stopped first, so it clears on success, on error codes, on a null
                    // reply and on exceptions.
                    mIView.stopLoading();
                }
                try{
                    if(respose!=null){
                        // Only "0" counts as success; a null code fails the test and is shown
                        // through loginError with the reply's msg.
                        if("0".equals(respose.code)){
                            VMCarHygieneJson mData = respose.data;
                            if(mIView!=null){
                                mIView.loadSwipeInfo(mData);
                            }
                        }else{
                            if(mIView!=null){
                                mIView.loginError(respose.code,respose.msg);
                            }
                        }
                    }else{
                        // A null reply becomes "000000" with the no-data string.
                        if(mIView!=null){
                            mIView.loginError("000000",
                                    BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Exceptions, including ones from loadSwipeInfo itself, are printed and
                    // reported as "000000" with the parse-error text.
                    if(mIView!=null){
                        mIView.loginError("000000",
                                BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void loginError(String code, String msg) {
                if(mIView!=null){
                    mIView.stopLoading();
                    mIView.loginError(code, msg);
                }
            }
        });
    }

    /**
     * Intentionally empty; the search runs only when requestVehicleCleanSearch is called.
     */
    @Override
    public void onStart() {
    }
}
