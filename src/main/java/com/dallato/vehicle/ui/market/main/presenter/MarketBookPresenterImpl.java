/*
 * Drives the market booking screen by loading either a dispatch list for a time range or the
 * drivers' outgoing task list. Each request first checks that the model and view are attached and
 * that the device is online, then hands the model a listener. That listener turns responses into
 * view calls, each tagged with the caller's requestType. Code "0" counts as success. A null
 * response and a thrown exception are both reported as code "000000" with different messages.
 * Every callback rechecks mIView, because the view may detach while the request is in flight.
 */
package com.dallato.vehicle.ui.market.main.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.main.bean.DispatchTaskInfo;
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.market.main.contract.MarketBookContract;
import com.dallato.vehicle.ui.market.main.model.MarketBookModelImpl;

import java.util.List;

public class MarketBookPresenterImpl extends MarketBookContract.MarketBookPresenter{

    public static MarketBookPresenterImpl newInstance() {
        return new MarketBookPresenterImpl();
    }

    @Override
    public MarketBookContract.MarketBookModel getModel() {
        // A new model instance is created on every call.
        return MarketBookModelImpl.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void requestDispatchListByStartTimeAndEndTime(String startTime, String endTime,int requestType) {
        // Returns silently, so the view gets no callback at all when either side is missing.
        if(mIModel==null||mIView==null){
            return;
        }
        // When offline, the view gets a "404" network error but no isRequestFinish call, and the
        // model is never invoked.
        if(!TDevice.hasInternet()){
            if(mIView!=null){
                mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error),requestType);
            }
            return;
        }
        mIModel.requestDispatchListByStartTimeAndEndTime("","",startTime,endTime,new MarketBookModelImpl.MarketBookDispatchListListener() {
            @Override
            public void loadBookTaxiRecordDispatchResult(BaseRespose<List<DispathInfo>> marketTaxiRecords) {
                // The try also wraps the view callbacks, so an exception thrown inside the view is
                // reported as a parse error.
                try {
                    if (marketTaxiRecords != null) {
                        // Only the string "0" means success, and the data list is forwarded even
                        // if it is null.
                        if ("0".equals(marketTaxiRecords.code)) {
                            List<DispathInfo> records = marketTaxiRecords.data;
                            if(mIView!=null){
                                mIView.callBackMarketBookData(records);
                            }
                        } else {
                            if(mIView!=null){
                                mIView.loginError(marketTaxiRecords.code,marketTaxiRecords.msg,requestType);
                            }
                        }
                    } else {
                        if(mIView!=null){
                            mIView.loginError("000000",BaseApplication.context().getString(R.string.error_view_no_data),requestType);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(mIView!=null){
                        mIView.loginError("000000",BaseApplication.context().getString(R.string.tips_parse_data_error),requestType);
                    }
                }
            }

            @Override
            public void isRequestFinish(boolean finish) {
                if(mIView!=null){
                    mIView.isRequestFinish(finish,requestType);
                }
            }

            @Override
            public void onStart() {
                if(mIView!=null){
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String code, String error) {
                if(mIView!=null){
                    mIView.stopLoading();
                    mIView.loginError(code,error,requestType);
                    mIView.isRequestFinish(true,requestType);
                }
            }
        });
    }

    @Override
    public void requestDispatchQueryTaskList(int requestType) {
        if(mIModel==null||mIView==null){
            return;
        }
        if(!TDevice.hasInternet()){
            if(mIView!=null){
                mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error),requestType);
            }
            return;
        }
        mIModel.requestDispatchQueryTaskList(new MarketBookModelImpl.MarketBookDispatchTaskListListener() {
            @Override
            public void loadBookTaxiDispatchTaskResult(BaseRespose<DispatchTaskInfo> baseRespose) {
                try {
                    if (baseRespose != null) {
                        // For example, a response with code "0" delivers its data to
                        // callBackMarketDriverOutTaskList. Code "1" instead sends "1" and the
                        // server's msg to loginError.
                        if ("0".equals(baseRespose.code)) {
                            DispatchTaskInfo records = baseRespose.data;
                            if (mIView != null) {
                                mIView.callBackMarketDriverOutTaskList(records);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(baseRespose.code, baseRespose.msg,requestType);
                            }
                        }
                    } else {
                        // A null response means no data arrived, which is reported with code
                        // "000000".
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data),requestType);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error),requestType);
                    }
                }
            }

            @Override
            public void isRequestFinish(boolean finish) {
                if (mIView != null) {
                    mIView.isRequestFinish(finish,requestType);
                }
            }

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String code, String error) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, error,requestType);
                    mIView.isRequestFinish(true,requestType);
                }
            }
        });
    }
}
