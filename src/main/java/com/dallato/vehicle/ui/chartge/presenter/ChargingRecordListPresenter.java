/*
 * Loads one page of charging records and passes the rows and the page total to the view.
 * requestChargingRecordList checks for an attached model and view and for network access, then
 * asks the model for the given page with a listener. The listener shows loading on start and stops
 * it on success or error. Code "0" delivers the page, and other codes or failures go to
 * loginError.
 */
package com.dallato.vehicle.ui.chartge.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.chartge.bean.ChargingRecordListBean;
import com.dallato.vehicle.ui.chartge.contract.ChargingRecordListContract;
import com.dallato.vehicle.ui.chartge.model.ChargingRecordListModelImpl;

import java.util.ArrayList;
import java.util.List;

public class ChargingRecordListPresenter extends ChargingRecordListContract.ChargingRecordListPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public void requestChargingRecordList(int pageNo,int pageSize) {
        // Nothing is requested or reported if the model or view is missing.
        if (null == mIModel || null == mIView) {
            return;
        }
        // Offline calls report code "404" with the network-error text and never start loading.
        if (!TDevice.hasInternet()){
            if (null!=mIView){
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.getChargingRecord(pageNo, pageSize, new ChargingRecordListModelImpl.OnChargingRecordListListener() {
            @Override
            public void onStart() {
                if (null!=mIView){
                    mIView.showLoading();
                }
            }

            @Override
            public void requestChargingRecordListSuccess(BaseRespose<ChargingRecordListBean> respose) {
                // Loading stops before the response is inspected, so each branch leaves the
                // indicator cleared.
                if (null!=mIView){
                    mIView.stopLoading();
                }
                try {
                    if (null!=respose){
                        if ("0".equals(respose.code)){
                            ChargingRecordListBean chargingRecordListBean=respose.data;
                            // Defaults for null data: an empty list and a page total of -1. Unlike
                            // the station list, the rows are passed on without modification.
                            List<ChargingRecordListBean.RowsBean> rowsBeanList=new ArrayList();
                            int pageTotal=-1;
                            if(null!=chargingRecordListBean){
                                pageTotal=chargingRecordListBean.getPageTotal();
                                rowsBeanList=chargingRecordListBean.getRows();
                            }
                            if (null!=mIView){
                                mIView.showChargingRecord(rowsBeanList,pageTotal);
                            }
                        }else if ("10403".equals(respose.code)) {
                            if (null != mIView) {
                                mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                            }
                        } else if ("10404".equals(respose.code)) {
                            if (null != mIView) {
                                mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                            }
                        } else {
                            if (null != mIView) {
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    }else {
                        if (null != mIView) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (null != mIView) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void loginError(String errorCode, String errorMassage) {
                if (null != mIView) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, errorMassage);
                }
            }
        });
    }

    @Override
    public ChargingRecordListContract.ChargingRecordListModel getModel() {
        // A new model object is created on each call.
        return new ChargingRecordListModelImpl();
    }
}
