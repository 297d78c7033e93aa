/*
 * Sends the drivers chosen for a dispatch to the model and reports the outcome to the view. The
 * request is dropped when the model or view is missing, and it is refused with a local "404"
 * network error when there is no connection. Otherwise the model's listener shows loading, stops
 * it on a reply, and passes replies with code "0" to the view as success. Other codes, a null
 * reply ("000000", no data) and any exception during handling ("000000", parse error) become
 * two-argument loginError calls.
 */
package com.dallato.vehicle.ui.market.main.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.main.contract.MarketSelectDriverContract;
import com.dallato.vehicle.ui.market.main.model.MarketSelectDriverModelImpl;

import java.util.List;
import java.util.Map;

/**
 * Describe: 选择司机派单功能
 */

public class MarketSelectDriverPresenterImpl extends MarketSelectDriverContract.MarketSelectDriverPresenter {


    /**
     * Factory that builds a fresh presenter on every call.
     */
    public static MarketSelectDriverPresenterImpl newInstance() {
        return new MarketSelectDriverPresenterImpl();
    }


    @Override
    public MarketSelectDriverContract.MarketSelectDriverModel getModel() {
        // Returns a new model instance on each call rather than a stored one.
        return MarketSelectDriverModelImpl.newInstance();
    }



    /**
     * 描述：提交派单选择的司机
     * @param resultListMap
     */
    @Override
    public void requestCommitDispatchSelectDrivers(List<Map<String, Object>> resultListMap) {
        // Without both model and view the submission is skipped silently, and no loading or error
        // is shown.
        if (mIModel == null || mIView == null)
            return;
        //判断网络
        if (!TDevice.hasInternet()) {
            if (mIView != null)
                mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error));
            return;
        }
        ((MarketSelectDriverContract.MarketSelectDriverModel)mIModel).requestCommitDispatchSelectDrivers(resultListMap, new MarketSelectDriverModelImpl.LoadSelectDriverResultListener() {
            @Override
            public void onStart() {
                if (mIView != null)
                    mIView.showLoading();
            }

            @Override
            public void loadSelectDriverCommitDispatchResult(BaseRespose respose) {
                if (mIView != null)
                    mIView.stopLoading();
                // Exceptions from the checks or from the view's success callback are caught below
                // and reported as a parse error.
                try {
                    //非空校验
                    if(respose!=null){
                        if("0".equals(respose.code)){
                            if (mIView != null)
                                mIView.callBackDispatchSelectDriverResult(respose);
                        }else{
                            if (mIView != null)
                                mIView.loginError(respose.code, respose.msg);
                        }
                    }else{
                        if (mIView != null)
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null)
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                }
            }

            // Model-side failures stop loading and are forwarded unchanged, with their own code
            // and message.
            @Override
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg);
                }
            }
        });

    }


    /**
     * Left empty; starting this presenter triggers no request.
     */
    @Override
    public void onStart() {

    }

}
