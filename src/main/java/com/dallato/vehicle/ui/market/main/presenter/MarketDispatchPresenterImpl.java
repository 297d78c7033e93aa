/*
 * Runs the market dispatch screen's server requests and routes each reply to the view. Each
 * request method does nothing unless both mIModel and mIView are set. It then checks that the
 * device is online, and passes its arguments and an anonymous listener to the model. The listener
 * shows loading on start. Code "0" sends the data to a matching view callback. Any other code, a
 * null response or an exception while handling the reply ends in mIView.loginError, with either
 * the server's code and msg or "000000" and a local string. Offline requests report "404" and
 * never reach the model.
 */
package com.dallato.vehicle.ui.market.main.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.main.bean.DispatchDriverInfo;
import com.dallato.vehicle.ui.market.main.bean.DispatchVehicleInfo;
import com.dallato.vehicle.ui.market.main.bean.NoDispatchInfo;
import com.dallato.vehicle.ui.market.main.bean.ScheduleResultInfo;
import com.dallato.vehicle.ui.market.main.contract.MarketDispatchContract;
import com.dallato.vehicle.ui.market.main.model.MarketDispatchModelImpl;

import java.util.List;
import java.util.Map;

/**
 * All five request methods repeat the same sequence: guard, offline check, model call, then a
 * listener with start, result and error callbacks. A change to how errors are reported therefore
 * has to be made in each of them.
 */
public class MarketDispatchPresenterImpl extends MarketDispatchContract.MarketDispatchPresenter {
    /**
     * 获取预约单未调度车单列表
     *
     * @param startTime
     * @param endTime
     */
    @Override
    public void requestBookNoDispatchByStartTimeAndEndTime(String startTime, String endTime) {
        // When either the model or the view is missing, the call is dropped without any message,
        // so a request made before both are attached has no effect.
        if (mIModel != null && mIView != null) {
            // The offline check runs before the model is touched. The view gets code "404" with
            // the network-error text, no loading indicator is shown, and the method returns.
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            // Start and end times go to the model unchanged, and this presenter does not parse
            // them. The anonymous listener is the only way the result gets back to the view.
            mIModel.requestBookingNoDispatchListByStartTimeAndEndTime(startTime, endTime, new MarketDispatchModelImpl.TaxiRecordBookNoDispatchListener() {
                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadBookTaxiRecordNoDispatchResult(BaseRespose<List<NoDispatchInfo>> respose) {
                    // Loading is stopped before any branch runs, so the indicator clears on
                    // success and on every failure path below.
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    // Any exception thrown while handling the response is turned into the
                    // parse-error message instead of propagating, including one thrown inside a
                    // view callback.
                    try {
                        if (respose != null) {
                            // Putting the constant first means a null code takes the else branch
                            // instead of throwing. The server's code and msg then go to the view
                            // unchanged.
                            if ("0".equals(respose.code)) {
                                // The list is handed over as received; it may be null or empty,
                                // and the view has to cope with both.
                                List<NoDispatchInfo> list = respose.data;
                                if (mIView != null) {
                                    mIView.callBackNoDispatchInfo(list);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg);
                                }
                            }
                        } else {
                            // A null response and a parse failure both use code "000000", so only
                            // the message text tells the two apart.
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }


                @Override
                public void loginError(String code, String msg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(code, msg);
                    }
                }
            });
        }
    }

    /**
     * 查询可供调度车辆信息
     *
     * @param dotXY
     * @param taskIds
     */
    @Override
    public void requestQueryDriverInfo(String dotXY, String taskIds) {
        // Same guard and offline "404" path as the booking request above.
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            // dotXY and taskIds are passed through as single strings, and the presenter builds or
            // splits neither of them.
            mIModel.requestQueryDriverInfo(dotXY, taskIds, new MarketDispatchModelImpl.LoadDispatchDriverInfotListener() {
                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadDispatchDriverInfoList(BaseRespose<List<DispatchDriverInfo>> respose) {
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (respose != null) {
                            if ("0".equals(respose.code)) {
                                // On success the driver list goes to callBackDispatchDriverInfo
                                // without filtering.
                                List<DispatchDriverInfo> list = respose.data;
                                if (mIView != null) {
                                    mIView.callBackDispatchDriverInfo(list);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg);
                                }
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }


                @Override
                public void loginError(String code, String msg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(code, msg);
                    }
                }
            });
        }
    }

    /**
     * 查询预约单调度车辆信息
     *
     * @param taskIds
     * @param driverNumber
     */
    @Override
    public void requestSearchDispatchVehicle(List<String> taskIds, String driverNumber) {
        // Same guard and offline "404" path as the other requests.
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            // The task id list and the driver number are forwarded together, and the reply is a
            // single DispatchVehicleInfo rather than a list.
            mIModel.requestSearchDispatchVehicle(taskIds, driverNumber, new MarketDispatchModelImpl.LoadScheduleDispatchVehicleListener() {
                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadScheduleDispatchVehicleResult(BaseRespose<DispatchVehicleInfo> respose) {
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (respose != null) {
                            if ("0".equals(respose.code)) {
                                DispatchVehicleInfo dispatchVehicleInfo = respose.data;
                                if (mIView != null) {
                                    // The vehicle info object may be null and is passed to the
                                    // view unchecked.
                                    mIView.callBackDispatchDriverForDispatchTaskResult(dispatchVehicleInfo);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg);
                                }
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }

                }

                @Override
                public void loginError(String code, String msg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(code, msg);
                    }
                }
            });
        }
    }

    @Override
    public void requestBookScheduleSendTask(List<String> taskIds, int type) {
        // Same guard and offline "404" path as the other requests.
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            // type is not sent to the model. The listener captures it and returns it with the
            // result in callBackBookScheduleSendTaskResult, so the view gets back the same value
            // it passed in.
            mIModel.requestBookScheduleSendTask(taskIds, new MarketDispatchModelImpl.LoadScheduleSendTaskListener() {
                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadScheduleSendTaskResult(BaseRespose<ScheduleResultInfo> respose) {
                    try {
                        if (respose != null) {
                            if ("0".equals(respose.code)) {
                                ScheduleResultInfo info = respose.data;
                                if (mIView != null) {
                                    // info and the original type reach the view together only when
                                    // the code is "0".
                                    mIView.callBackBookScheduleSendTaskResult(info, type);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg);
                                }
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }

                }

                @Override
                public void loginError(String code, String msg) {
                    if (mIView != null) {
                        // This callback clears loading and forwards the model's code and msg.
                        mIView.stopLoading();
                        mIView.loginError(code, msg);
                    }
                }
            });
        }
    }

    @Override
    public void requestGetMapTaskInfoOrder(String taskId) {
        // Same guard and offline "404" path as the other requests.
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            // taskId is captured by the listener and returned with the result, so the view can
            // match the reply to its task.
            mIModel.requestGetMapTaskInfoOrder(taskId, new MarketDispatchModelImpl.LoadScheduleGetMapTaskResultListener() {
                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadScheduleGetMapTaskResult(final BaseRespose<Map<String, Object>> respose) {
                    try {
                        if (respose != null) {
                            if ("0".equals(respose.code)) {
                                // status and msg start as empty strings and stay that way when
                                // data is null. In that case the view still gets a success
                                // callback, carrying two empty strings.
                                String status = "";
                                String msg = "";
                                Map<String, Object> resultMap = respose.data;
                                if (resultMap != null) {
                                    try {
                                        // msg is filled from respose.code, which is "0" on this
                                        // path, and not from respose.msg.
                                        msg = respose.code;
                                        // The cast throws if the map holds a non-String under
                                        // "status". The inner catch then leaves status as "" while
                                        // msg has already been set. For example, status stored as
                                        // a number gives msg "0" and status "".
                                        status = (String) resultMap.get("status");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (mIView != null) {
                                    // The success callback always receives the taskId passed into
                                    // requestGetMapTaskInfoOrder.
                                    mIView.callBackDispatchGetMapTaskResultInfo(msg, status, taskId);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg);
                                }
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }

                }

                @Override
                public void loginError(String code, String msg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(code, msg);
                    }
                }
            });
        }
    }


    @Override
    public MarketDispatchContract.MarketDispatchModel getModel() {
        // Supplies the model through MarketDispatchModelImpl.newInstance().
        return MarketDispatchModelImpl.newInstance();
    }

    /**
     * Required by the base presenter; nothing runs here.
     */
    @Override
    public void onStart() {
    }

    /**
     * Plain factory with no setup. Because of the guards, the request methods still do nothing
     * until both mIModel and mIView are set.
     */
    public static MarketDispatchPresenterImpl newInstance() {
        return new MarketDispatchPresenterImpl();
    }
}
