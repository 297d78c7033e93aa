/*
 * Presenter for the accident photo screen, running three separate network requests: fetching a
 * system id for uploads, saving the accident's form fields, and uploading files under one type
 * code. Each request returns early if the model or view is missing, and reports code "404" with
 * the network error text when offline, before any model call. Results come back through one
 * listener per request whose callbacks show loading at start and route a response by code, with
 * "0" meaning success. A null response or an exception is mapped to code "000000" with a no-data
 * or parse-error text. The class enforces no order among the three requests, and the system id is
 * handed to the view rather than stored here.
 */
package com.dallato.vehicle.ui.vmanager.accident.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.accident.contract.AccidentPhotoContract;
import com.dallato.vehicle.ui.vmanager.accident.model.AccidentPhotoModelImpl;

import java.util.List;

public class AccidentPhotoPresenterImpl extends AccidentPhotoContract.AccidentPhotoPresenter {

    public static AccidentPhotoPresenterImpl newInstance() {
        return new AccidentPhotoPresenterImpl();
    }

    @Override
    public void onStart() {

    }

    @Override
    public AccidentPhotoContract.AccidentPhotoModel getModel() {
        return AccidentPhotoModelImpl.newInstance();
    }

    @Override
    public void requestUploadSystemIdcenter() {
        // Both fields must be set; otherwise the call is a silent no-op.
        if (mIModel == null || mIView == null)
            return;

        //判断网络
        if (!TDevice.hasInternet()) {
            if (mIView != null)
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            return;
        }

        //获取上传图片的系统id
        mIModel.requestUploadPhotoSystemIdcenter(new AccidentPhotoModelImpl.LoadPhotoSystemIdsResultListener() {
            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loadPhotoSystemId(BaseRespose<String> stringBaseRespose) {
                try {
                    // A non-null response with code "0" passes its data string, possibly null, to
                    // the view as the system id; any other code, including null, is forwarded with
                    // the server's msg.
                    if (stringBaseRespose != null) {
                        //成功
                        if ("0".equals(stringBaseRespose.code)) {
                            //获取成功
                            String systemId = stringBaseRespose.data;

                            if (mIView != null)
                                mIView.loadUploadPhotoSystemId(systemId);
                        } else {
                            if (mIView != null)
                                mIView.loginError(stringBaseRespose.code, stringBaseRespose.msg);
                        }
                    } else {
                        // No response at all is reported as code "000000" with the no-data text.
                        if (mIView != null)
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                    }
                } catch (Exception e) {
                    //解析异常
                    e.printStackTrace();

                    // Exceptions thrown anywhere in the try block, including from the view
                    // callbacks, are printed and then turned into code "000000" with the
                    // parse-error text.
                    if (mIView != null)
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                }
            }

            // Model-side failure: stops loading, then forwards the code and message unchanged;
            // both calls are skipped if the view is null.
            @Override
            public void loginError(String code, String message) {
                if (mIView != null){
                    mIView.stopLoading();
                    mIView.loginError(code, message);
                }
            }
        });
    }

    /**
     * Passes all twelve form values straight through to the model without checking them, and
     * status is the only numeric one. On success the whole response, not just its data, reaches
     * the view.
     */
    @Override
    public void requestSaveUploadAccidentData(String id, String reportTime, String handler, String reporter, String driverName, String driverPhone, String licencePlate, String carType, String tripRatio, String isComplain, int status, String accidentDesc) {
        if (mIModel == null || mIView == null)
            return;

        //判断网络
        if (!TDevice.hasInternet()) {
            if (mIView != null)
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            return;
        }

        //保存
        mIModel.requestSaveUploadAccidentData(id, reportTime, handler, reporter, driverName, driverPhone, licencePlate, carType, tripRatio, isComplain, status, accidentDesc,
                new AccidentPhotoModelImpl.LoadPhotoUploadDataResultListener() {
                    @Override
                    public void onStart() {
                        if (mIView != null) {
                            mIView.showLoading();
                        }
                    }

                    @Override
                    public void loadAccidentPhotoUploadResult(BaseRespose<String> stringBaseRespose) {
                        // Loading is stopped before the response is examined, so it ends whether
                        // the result is a success, a server error or a parse failure.
                        if (mIView != null) {
                            mIView.stopLoading();
                        }

                        try {
                            // Code "0" hands the full response to the view's save-result method;
                            // any other code, for example "2" with msg "m", becomes
                            // loginError("2", "m").
                            if (stringBaseRespose != null) {
                                //成功
                                if ("0".equals(stringBaseRespose.code)) {
                                    //存储成功

                                    if (mIView != null)
                                        mIView.loadAccidentPhotoUploadDavaResult(stringBaseRespose);
                                } else {
                                    if (mIView != null)
                                        mIView.loginError(stringBaseRespose.code, stringBaseRespose.msg);
                                }
                            } else {
                                if (mIView != null)
                                    mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        } catch (Exception e) {
                            //解析异常
                            e.printStackTrace();

                            if (mIView != null)
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }

                    @Override
                    public void loginError(String code, String message) {
                        if (mIView != null){
                            mIView.stopLoading();
                            mIView.loginError(code, message);
                        }
                    }
                });
    }

    /**
     * Uploads the given file list under one accident id and type code. The list is passed on as
     * is, so an empty or null list reaches the model unchanged.
     */
    @Override
    public void requestUploadAccidentFile(String accidentId, String typeCode, List<String> fileList) {
        if (mIModel == null || mIView == null)
            return;

        //判断网络
        if (!TDevice.hasInternet()) {
            if (mIView != null)
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            return;
        }

        //上传文件
        ((AccidentPhotoContract.AccidentPhotoModel) mIModel).requestUploadAccidentFile(accidentId, typeCode, fileList,
                new AccidentPhotoModelImpl.LoadPhotoFileUploadResultListener() {
                    @Override
                    public void onStart() {
                        if (mIView != null) {
                            mIView.showLoading();
                        }
                    }

                    // The listener supplies a raw BaseRespose, so data has no type here; only code
                    // and msg are read before the whole object goes to the view.
                    @Override
                    public void loadAccidentPhotoUploadFileResult(BaseRespose baseRespose) {
                        try {
                            if (baseRespose != null) {
                                //成功
                                if ("0".equals(baseRespose.code)) {
                                    //上传成功

                                    if (mIView != null)
                                        mIView.loadAccidentPhotoUploadFileResult(baseRespose);
                                } else {
                                    if (mIView != null)
                                        mIView.loginError(baseRespose.code, baseRespose.msg);
                                }
                            } else {
                                // A null response is reported as code "000000" with the no-data
                                // text.
                                if (mIView != null)
                                    mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        } catch (Exception e) {
                            //解析异常
                            e.printStackTrace();

                            // Any exception in the block, including one from the view, is printed
                            // and reported as code "000000" with the parse-error text.
                            if (mIView != null)
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }

                    // Model-side failure: stops loading and forwards the code and message
                    // unchanged.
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
