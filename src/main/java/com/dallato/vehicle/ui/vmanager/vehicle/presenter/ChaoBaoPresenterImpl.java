/*
 * Connects the over-maintenance list screen to ChaoBaoModelImpl. It first checks that a model and
 * a view are attached and that the device is online, then runs the query and turns the listener
 * callbacks into view calls. onStart shows loading, and a result stops it. The view then gets
 * either the rows with the page total, the server's code and message, or a no-data or parse error.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoInfo;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoInfoJson;
import com.dallato.vehicle.ui.vmanager.vehicle.contract.IChaoBaoContract;
import com.dallato.vehicle.ui.vmanager.vehicle.model.ChaoBaoModelImpl;

import java.util.List;

/**
 * 车辆超保查询界面
 */

public class ChaoBaoPresenterImpl extends IChaoBaoContract.ChaoBaoPresenter{

    public static ChaoBaoPresenterImpl newInstance(){
        return new ChaoBaoPresenterImpl();
    }

    @Override
    public void onStart() {

    }

    @Override
    public IChaoBaoContract.ChaoBaoListModel getModel() {
        // A new model object is created on each call.
        return ChaoBaoModelImpl.newInstance();
    }

    @Override
    public void apiGetChaoBaoList(int page, int pageSize, String elasticsearchFlag, long maintaintime,String maintaintype,String plateNum) {
        // If either the model or the view is missing, the request is skipped with no callback, so
        // no loading indicator appears.
        if (mIModel == null || mIView == null) {
            return;
        }
        // 判断网络
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.apiGetChaoBaoList(page, pageSize, elasticsearchFlag, maintaintime,maintaintype,plateNum,new ChaoBaoModelImpl.LoadChaoBaoListResultListener() {
            @Override
            public void loadChaoBaoList(BaseRespose<ChaoBaoInfoJson> respose) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (null != respose) {
                        // Only code "0" counts as success; any other code is passed to the view
                        // together with the server's msg.
                        if ("0".equals(respose.code)) {
                            ChaoBaoInfoJson chaoBaoInfoJson = respose.data;
                            List<ChaoBaoInfo> chaoBaoInfoList = null;
                            if (chaoBaoInfoJson!=null){
                                chaoBaoInfoList = chaoBaoInfoJson.getRows();
                            }
                            if (mIView != null) {
                                mIView.chaoBaoListCallBackResult(chaoBaoInfoList,chaoBaoInfoJson.getPageTotal());
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    } else {
                        // A null response, such as the one produced for a non-success HTTP status,
                        // shows the no-data text with code "000000".
                        if (mIView != null) {
                            mIView.loginError("000000",
                                    BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }catch (Exception e){
                    // Any exception while reading the response is reported as code "000000" with
                    // the parse-error text.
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
                // On failure this listener stops the loading indicator and does nothing more.
                if (mIView != null) {
                    mIView.stopLoading();
                }
            }
        });
    }
}
