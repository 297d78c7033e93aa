/*
 * Runs the paged search for fuel records. requestSearchKyOil returns quietly unless the inherited
 * model and view are set, and reports "404" with the network-error text when the device is
 * offline. Otherwise it passes the search arguments to the model with an anonymous listener. That
 * listener shows loading on start, stops it when a result arrives, and forwards the KyOilInfoJson
 * page to the view on code "0". Other codes, a null response or an exception become the view's
 * loginError.
 */
package com.dallato.vehicle.ui.vmanager.oil.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.oil.bean.KyOilInfoJson;
import com.dallato.vehicle.ui.vmanager.oil.contract.KyOilContract;
import com.dallato.vehicle.ui.vmanager.oil.model.KyOilModelImpl;

public class KyOilPresenterImpl extends KyOilContract.KyOilPresenter {

    public static KyOilPresenterImpl newInstance(){
        return new KyOilPresenterImpl();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void requestSearchKyOil(int pageNum, int pageSize, String keyword, long startTime, String category) {
        if(mIModel == null || null == mIView) return;
        if(!TDevice.hasInternet()){
            if(null != mIView){
                mIView.loginError("404"
                        ,BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.requestSearchKyOil(pageNum, pageSize, keyword, startTime, category, new KyOilModelImpl.LoadKyOilListListener() {
            @Override
            public void onStart() {
                if(null != mIView){
                    mIView.showLoading();
                }
            }

            @Override
            public void loadKyOilList(BaseRespose<KyOilInfoJson> respose) {
                if(null != mIView){
                    // Loading stops before the response is read, so every outcome of this callback
                    // ends it.
                    mIView.stopLoading();
                }
                try{
                    if(null != respose){
                        // Only "0" is success; any other code is shown with the server's own
                        // message.
                        if("0".equals(respose.code)){
                            KyOilInfoJson data = respose.data;
                            if(null != mIView){
                                mIView.loadSearchKyOil(data);
                            }
                        }else {
                            if(null != mIView){
                                mIView.loginError(respose.code,respose.msg);
                            }
                        }
                    }else {
                        if(null != mIView){
                            mIView.loginError("000000"
                                    ,BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }catch (Exception e){
                    // Exceptions are logged and reported as "000000" with the parse-error string,
                    // while a null response uses the no-data string.
                    e.printStackTrace();
                    if(null != mIView){
                        mIView.loginError("000000"
                                ,BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void loginError(String erroCode, String errorMsg) {
                if(null != mIView){
                    mIView.stopLoading();
                    mIView.loginError(erroCode,errorMsg);
                }
            }
        });
    }

    @Override
    public KyOilContract.KyOilModel getModel() {
        return KyOilModelImpl.newInstance();
    }
}
