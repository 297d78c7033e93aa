/*
 * Loads the image list attached to one fuel record detail. requestHygieneDetailImageById returns
 * quietly unless the inherited model and view are set, and reports "404" with the network-error
 * text when offline. Otherwise it asks the model for the images of the given id. The anonymous
 * listener shows loading on start, stops it when a result arrives, passes the VMFileInfo list to
 * the view when the code is "0", and routes other codes, a null response or an exception to the
 * view's loginError.
 */
package com.dallato.vehicle.ui.vmanager.oil.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.oil.contract.KyOilDetailContract;
import com.dallato.vehicle.ui.vmanager.oil.model.KyOilDetailModelImpl;

import java.util.List;

public class KyOilDetailPresenterImpl extends KyOilDetailContract.KyOilDetailPresenter {

    public static KyOilDetailPresenterImpl newInstance(){
        return new KyOilDetailPresenterImpl();
    }
    @Override
    public void onStart() {

    }

    @Override
    public void requestHygieneDetailImageById(String id) {
        // Without both a model and a view the request is dropped without any message.
        if(mIModel == null || null == mIView) return;
        if(!TDevice.hasInternet()){
            if(null != mIView){
                mIView.loginError("404"
                        ,BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        // The id is passed unchanged to the model's detail-image request.
        mIModel.requestKyOilDetailImageById(id, new KyOilDetailModelImpl.LoadKyOilDetailImageListener() {
            @Override
            public void onStart() {
                if(null != mIView){
                    mIView.showLoading();
                }
            }

            @Override
            public void loadKyOilDetailImage(BaseRespose<List<VMFileInfo>> respose) {
                if(null != mIView){
                    // Loading stops before the response is read, so it ends on success, server
                    // error, null response and exception alike.
                    mIView.stopLoading();
                }
                try{
                    if(null != respose){
                        if("0".equals(respose.code)){
                            // The list is forwarded as-is, with no null or empty check, once the
                            // code is "0".
                            List<VMFileInfo> data = respose.data;
                            if(null != mIView){
                                mIView.loadHygieneDetailImage(data);
                            }
                        }else {
                            if(null != mIView){
                                mIView.loginError(respose.code,respose.msg);
                            }
                        }
                    }else {
                        // A null response is reported as code "000000" with the no-data string.
                        if(null != mIView){
                            mIView.loginError("000000"
                                    ,BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }catch (Exception e){
                    // A thrown exception uses code "000000" with the parse-error string, which
                    // keeps it distinct from the no-data message for a null response.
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
    public KyOilDetailContract.KyOilDetailModel getModel() {
        return KyOilDetailModelImpl.newInstance();
    }
}
