/*
 * Presenter that fetches the images attached to one accident and hands them to the view. A request
 * first needs both the model and the view to be set and the device to be online; when offline it
 * reports code "404" with the network error text and never calls the model. From then on the
 * model's listener drives the view: its start shows loading, a result stops loading and is routed
 * by response code, and a failure stops loading and passes the code and message through.
 */
package com.dallato.vehicle.ui.vmanager.accident.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.accident.contract.AccidentDetailContract;
import com.dallato.vehicle.ui.vmanager.accident.model.AccidentDetailModelImpl;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;

import java.util.List;

public class AccidentDetailPresenterImpl extends AccidentDetailContract.AccidentDetailPresenter{

    public static AccidentDetailPresenterImpl newInstance(){
        return new AccidentDetailPresenterImpl();
    }

    @Override
    public void onStart() {

    }

    @Override
    public AccidentDetailContract.AccidentDetailModel getModel() {
        return AccidentDetailModelImpl.newInstance();
    }

    @Override
    public void requestAccidentDetailImageById(String accidentId) {
        // Silently does nothing if either side is missing, so neither a loading indicator nor an
        // error is shown in that case.
        if (mIModel == null || mIView == null)
            return;

        //判断网络
        if (!TDevice.hasInternet()){
            if (mIView != null)
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            return;
        }

        mIModel.requestAccidentDetailImageById(accidentId, new AccidentDetailModelImpl.LoadDetailImageListener() {
            @Override
            public void onStart() {
                if (mIView != null){
                    mIView.showLoading();
                }
            }

            @Override
            public void loadDetailImage(BaseRespose<List<VMFileInfo>> imageInfos) {
                if (mIView != null){
                    //停止加载动画
                    mIView.stopLoading();
                }

                try {
                    if (imageInfos != null){
                        // Only the exact code "0" counts as success, and writing "0".equals sends
                        // a null code to the else branch instead of throwing. For example, code
                        // "0" passes data, which may be null or empty, straight to the view, while
                        // code "5" with msg "x" becomes loginError("5", "x").
                        if ("0".equals(imageInfos.code)){
                            //查询详情图片成功
                            List<VMFileInfo> reData = imageInfos.data;

                            if (mIView != null){
                                mIView.loadAccidentDetailImage(reData);
                            }
                        }else {
                            //服务器返回异常处理
                            if (mIView != null){
                                mIView.loginError(imageInfos.code, imageInfos.msg);
                            }
                        }
                    }else {
                        //服务器异常处理
                        if (mIView != null){
                            // A null response is reported with code "000000" and the no-data text,
                            // the same code used for parse failures, so only the message text
                            // tells them apart.
                            mIView.loginError("000000",
                                    BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }catch (Exception e){
                    //解析异常
                    e.printStackTrace();

                    // Any exception raised in the try block, including one thrown from the view's
                    // own handler, ends here and is shown as a parse error.
                    if (mIView != null)
                        mIView.loginError("000000",BaseApplication.context().getString(R.string.tips_parse_data_error));
                }
            }

            // Failure path from the model: stops loading and forwards the code and message
            // unchanged; nothing happens when the view is null.
            @Override
            public void loginError(String code, String message) {
                if (mIView != null){
                    mIView.stopLoading();
                    mIView.loginError(code, message);
                }
            }
        });
    }
}
