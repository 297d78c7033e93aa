/*
 * Presenter that runs a paged accident search and pushes the result to the view. A search needs
 * the model and the view set and the device online; when offline it reports code "404" with the
 * network error text. The model listener shows loading on start and stops it on any result or
 * failure. A response is routed by its code: "0" delivers the data, other codes forward the server
 * message, and a null response or an exception becomes code "000000".
 */
package com.dallato.vehicle.ui.vmanager.accident.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.accident.bean.AccidentInfoJson;
import com.dallato.vehicle.ui.vmanager.accident.contract.AccidentContract;
import com.dallato.vehicle.ui.vmanager.accident.model.AccidentModelImpl;

public class AccidentPresenterImpl extends AccidentContract.AccidentPresenter {
    public static AccidentPresenterImpl newInstance() {
        return new AccidentPresenterImpl();
    }

    @Override
    public void onStart() {

    }

    @Override
    public AccidentContract.AccidentModel getModel() {
        return AccidentModelImpl.newInstance();
    }

    /**
     * The page index, page size, plate and dates are passed through unchanged; startDate is taken
     * as a long and endDate as a String, and both reach the model in that form.
     */
    @Override
    public void requestSearchAccident(int pageIndex, int dataPageSize, String licensePlate, long startDate, String endDate) {
        if (mIModel == null || mIView == null)
            return;

        //判断网络
        if (!TDevice.hasInternet()) {
            if (mIView != null)
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            return;
        }

        mIModel.requestSearchAccident(pageIndex, dataPageSize, licensePlate, startDate, endDate, new AccidentModelImpl.LoadAccidentListListener() {
            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loadAccidentList(BaseRespose<AccidentInfoJson> resultJson) {
                // Stopping loading first means it ends on every outcome of this callback,
                // including the parse-error path.
                if (mIView != null) {
                    //停止加载动画
                    mIView.stopLoading();
                }

                try {
                    if (resultJson != null) {
                        // Only the exact code "0" succeeds, and the AccidentInfoJson data, which
                        // may be null, goes to the view as is. For example, code "3" with msg
                        // "busy" becomes loginError("3", "busy").
                        if ("0".equals(resultJson.code)) {
                            //查询成功
                            AccidentInfoJson accidentInfoList = resultJson.data;

                            if (mIView != null) {
                                mIView.loadSearchAccident(accidentInfoList);
                            }
                        } else {
                            //服务器返回异常处理
                            if (mIView != null) {
                                mIView.loginError(resultJson.code,resultJson.msg);
                            }
                        }
                    } else {
                        //服务器异常处理
                        if (mIView != null) {
                            // A null response is reported as code "000000" with the no-data text.
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    //解析异常
                    e.printStackTrace();

                    // Any exception in the block, including one thrown by the view, is printed and
                    // reported as code "000000" with the parse-error text.
                    if (mIView != null)
                        mIView.loginError("000000",BaseApplication.context().getString(R.string.tips_parse_data_error));
                }
            }

            // Model failure: stops loading and forwards the code and message unchanged, skipping
            // both when the view is null.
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
