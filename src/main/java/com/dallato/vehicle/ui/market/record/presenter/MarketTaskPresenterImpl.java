/*
 * Sends the driver's task actions (sign-off, departure with position and address, return with
 * position and mileage, and photo upload) and reports each outcome to the attached view. Each
 * public request method follows the same path: return silently if the view or model is absent,
 * report a network error if there is no connection, otherwise call the model with an anonymous
 * listener. That listener shows loading in onStart and stops it when a result or model error
 * arrives. A response whose code equals "0" goes to the matching view success callback. Any other
 * outcome goes to view.loginError together with the caller's type, so one error handler in the
 * view can tell the actions apart.
 */
package com.dallato.vehicle.ui.market.record.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.main.contract.MarketTaskContract.MarketTaskModel;
import com.dallato.vehicle.ui.market.main.contract.MarketTaskContract.MarketTaskPresenter;
import com.dallato.vehicle.ui.market.record.model.BookCancleOrSignModelImpl;
import com.dallato.vehicle.ui.market.record.model.MarketTaskModelImpl;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;

import java.util.List;

/**
 * 用车作业/任务 Presenter
 */

public class MarketTaskPresenterImpl extends MarketTaskPresenter {


    /**
     * Static factory; the presenter keeps no fields of its own and uses the inherited mIView and
     * mIModel.
     */
    public static MarketTaskPresenterImpl newInstance() {
        return  new MarketTaskPresenterImpl();
    }

    @Override
    public void onStart() {

    }

    @Override
    public MarketTaskModel getModel() {
        // Supplies the model via the model class's own factory; the base presenter is expected to
        // store it in mIModel, which every request checks before use.
        return MarketTaskModelImpl.newInstance();
    }

    /**
     * Submits a sign-off for the booking with free-text content and coordinates given as strings;
     * type is carried untouched into every error report.
     */
    @Override
    public void requestDispathSignByDocumentCode(String userCode,String bookCode,String content,String longtitude,String latitude, final int type) {

        // Without an attached view there is nowhere to report, so the request is dropped with no
        // callback at all, not even an error.
        if (mIView == null || mIModel == null) {
            return;
        }
        // The offline case reports error code "404" with the network-error text and never reaches
        // the model, so no loading indicator is shown.
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error), type);
            }
            return;
        }

        mIModel.requestDispathSignByDocumentCode( userCode,bookCode,  content,  longtitude,  latitude, new MarketTaskModelImpl.MarketTaskSignListener() {

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            // Loading is stopped before the response is examined, so the indicator is hidden on
            // success, on a server error and on a parse failure alike.
            @Override
            public void loadTaskSignResult(BaseRespose<String> data) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                // Anything thrown while the response is handled, including by the view's own
                // success callback, is turned into a parse-error report instead of propagating
                // back into the model.
                try {
                    if (data != null) {
                        // The literal is the receiver of equals, so a null code falls into the
                        // error branch rather than throwing.
                        if ("0".equals(data.code)) {
                            if (mIView != null) {
                                mIView.callBackDispatchSignResult(data);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(data.code, data.msg, type);
                            }
                        }
                    } else {
                        // A null response is treated as "no data" with code "000000", not as
                        // success.
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data), type);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error), type);
                    }
                }
            }
            // Model-level failures skip response parsing, stop loading and forward the model's own
            // code and message.
            @Override
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg, type);
                }
            }
        });
    }

    /**
     * Reports departure with numeric coordinates, altitude and an address; type is read inside the
     * listener, so it must stay effectively final.
     */
    @Override
    public void requestDispathStartDriverOutByApp(String userCode, String bookCode, double latitude, double longitude, double altitude, String address,int type) {
        if (mIView == null || mIModel == null) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error), type);
            }
            return;
        }

        // The success callback receives the raw response; no field of it is read here except code
        // and msg.
        mIModel.requestDispathStartDriverOutByApp( userCode,bookCode,  latitude,  longitude,altitude, address, new MarketTaskModelImpl.MarketTaskStartDriverOutListener() {

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loadTaskStartDriverOutResult(BaseRespose data) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (data != null) {
                        if ("0".equals(data.code)) {
                            if (mIView != null) {
                                mIView.callBackDispatchStartDriverOutResult(data);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(data.code, data.msg, type);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data), type);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error), type);
                    }
                }
            }
            @Override
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg, type);
                }
            }
        });

    }

    /**
     * Reports the return trip with coordinates, altitude and mileage; results and errors are
     * routed exactly as in the departure request.
     */
    @Override
    public void requestDispathEndDriverOutByApp(String userCode, String bookCode, double latitude, double longitude, double altitude, double miles,final int type) {
        if (mIView == null || mIModel == null) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error), type);
            }
            return;
        }
        mIModel.requestDispathEndDriverOutByApp( userCode,bookCode,  latitude,  longitude, altitude, miles, new MarketTaskModelImpl.MarketTaskEndDriverOutListener() {

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loadTaskEndDriverOutResult(BaseRespose data) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (data != null) {
                        if ("0".equals(data.code)) {
                            if (mIView != null) {
                                mIView.callBackDispatchEndDriverOutResult(data);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(data.code, data.msg, type);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data), type);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error), type);
                    }
                }
            }
            @Override
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg, type);
                }
            }
        });
    }

    /**
     * Uploads the photo files for a booking; bookCode, type, mile and positionInfo are final
     * because the listener below reads them after this method returns.
     */
    @Override
    public void requestUploadPicByBookCode(final String bookCode, List<String> files, final int type,final String  mile,final PositionInfo positionInfo) {
        if (mIView == null || mIModel == null) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error), type);
            }
            return;
        }
        // Type 0 selects the start image code and any other value, such as 1 or -1, selects the
        // end image code; the chosen code is sent to the model along with the files.
        String imgCode;
        if(type==0) {
            imgCode = "vms_taxi_dispatch_start_img_code";
        }else{
            imgCode = "vms_taxi_dispatch_end_img_code";
        }
        ((MarketTaskModel) mIModel).requestUploadPicByBookCode( bookCode,imgCode,files, new BookCancleOrSignModelImpl.LoadSignFileUploadResultListener() {

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loadSignPhotoUploadFileResult(BaseRespose data) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {

                    if (data != null) {
                        if ("0".equals(data.code)) {
                            if (mIView != null) {
                                // On success the view gets the response back together with the
                                // captured bookCode, type, mileage and position, so it has the
                                // same values that were passed in here.
                                mIView.callBackUploadFileReuslt(data,bookCode,type,mile,positionInfo);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(data.code, data.msg, type);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data), type);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error), type);
                    }
                }
            }

            // Upload failures from the model are reported with the same type that picked the image
            // code.
            @Override
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg, type);
                }
            }
        });
    }

}
