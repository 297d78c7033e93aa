/*
 * Presenter for the vehicle monitor screen: it turns load requests into model calls and routes
 * each response back to the view. Each request path first needs both the model and the view to be
 * set, and a logged-in user with a non-empty id, which it passes to the model along with plates,
 * locations or ids. The model reports through anonymous listeners. onStart shows a loading
 * indicator, the result handler maps the response code to a view callback or an error message, and
 * loginError forwards failures. Successful device lists are marked selected before reaching the
 * view, and an unfiltered plate list is cached in shared preferences.
 */
package com.dallato.vehicle.ui.monitor.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.DevicesInfo;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.monitor.contract.MonitorContract;
import com.dallato.vehicle.ui.monitor.model.MonitorModelImpl;
import com.dallato.vehicle.ui.search.model.SearchModelImpl;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.List;

/**
 * 描述:实现MonitorPresenter接口。泛型中添加了自定义的Model，和自定义的View以及V的范型
 */

public class MonitorPresenterImpl extends MonitorContract.MonitorPresenter {

    /** 创建并返回一个新实例 */
    public static MonitorPresenterImpl newInstance()  {
        return new MonitorPresenterImpl();
    }

    @Override
    public MonitorContract.MonitorModel getModel() {
        return MonitorModelImpl.newInstance();
    }

    @Override
    public void onStart() {
    }
    /**
     * The showDialog flag decides whether the loading indicator is shown and stopped, and whether
     * model errors reach the view.
     */
    @Override
    public void loadMonitorCarsListWithCarsLoctions(String[] plates, String[] locations,boolean showDialog) {
        // Routes the site ids (sent as "networkId") and vehicle ids to the request in dealDataV1.
        dealDataV1(plates,locations,showDialog);
    }

    /**
     * 根据车牌色号和车牌号 获得车辆定位
     * @param loc
     */
    @Override
    public void loadMonitorCarsLocationListByVmsId(List<String> loc, final boolean showDialog) {
        // Returns silently when the presenter lacks its model or view, so no callback or error
        // reaches the screen.
        if(mIModel==null||mIView==null) return;

        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        // A missing user or empty id is reported with code "10403" and the token-timeout string
        // before any request is made; unlike dealDataV1, this path has no connectivity check.
        if(userInfo==null||userInfo.getId().length()==0) {
            mIView.loginError("10403", BaseApplication.context().getString(R.string.tip_api_token_outime));
            return;
        }
        String userId = userInfo.getId();
        ((MonitorContract.MonitorModel) mIModel).loadMonitorCarsLocationListByVmsId(userId, loc, new MonitorModelImpl.LoadDeviceListResultListener() {
            @Override
            public void isRequestFinish(boolean finish) {
                // Forwarded whether or not showDialog is set, so the view learns the request ended
                // even when no loading dialog was shown.
                if(mIView!=null)
                    mIView.isRequestFinish(finish);
            }

            @Override
            public void loginDeviceListListResult(BaseRespose<List<DevicesInfo>> result) {
                // The loading indicator is stopped before parsing only when this call showed it in
                // onStart.
                if(showDialog && mIView != null)
                    mIView.stopLoading();
                try {
                    if (result != null) {
                        // Code "0" is success; codes "10403" and "10404" replace the server
                        // message with local string resources, and any other code passes the
                        // server's msg through unchanged.
                        if (("0").equals(result.code)) {
                            List<DevicesInfo> datas = result.data;
                            // Every returned device is marked selected before the list reaches the
                            // view; a null data list throws here and ends in the catch below as a
                            // parse error with code "000000".
                            for (DevicesInfo item : datas) {
                                item.setSelected(true);
                            }
                            if(mIView!=null)
                                mIView.devicesInfoListCallBack(datas);
                        } else if (("10403").equals(result.code)) {
                            if(mIView!=null)
                                mIView.loginError(result.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                        }else if(("10404").equals(result.code)){
                            if(mIView!=null)
                                mIView.loginError(result.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                        } else {
                            if(mIView!=null)
                                mIView.loginError(result.code, result.msg);
                        }
                    } else {
                        // A null response is shown as the no-data message, not as a parse error.
                        if(mIView!=null)
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(mIView!=null)
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                }
            }

            @Override
            public void onStart() {
                if(showDialog && mIView != null)
                    mIView.showLoading();
            }

            @Override
            public void loginError(String code, String msg) {
                // Model errors reach the view only when showDialog is true; a silent load drops
                // them, leaving isRequestFinish as the only signal.
                if(showDialog && mIView != null){
                    mIView.stopLoading();
                    mIView.loginError(code,msg);
                }
            }
        });
    }

    /**
     * 获得可以监控的车辆信息
     * @param plateNumber
     */
    @Override
    public void loadUserCarsListForVMS(final String plateNumber) {
        if(mIModel==null||mIView==null) return;

        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        if(userInfo==null||userInfo.getId().length()==0) {
            mIView.loginError("10403", BaseApplication.context().getString(R.string.tip_api_token_outime));
            return;
        }
        final String userId = userInfo.getId();
        // Uses the search model's listener; the plateNumber given here also decides below whether
        // the result is cached.
        mIModel.loadMonitorPlateVmsIdBySearchApi(userId, plateNumber, new SearchModelImpl.SearchVMSCarsModelLisenter() {
            @Override
            public void onStart() {
                // The indicator is shown unconditionally, since this method has no showDialog
                // flag.
                if(mIView != null)
                    mIView.showLoading();
            }

            /**
             * 加载可以监控的车辆信息
             * @param result
             */
            @Override
            public void loadCarsVMSListResult(BaseRespose<List<PlatNumInfo>> result) {
                // Any exception while handling the result, including a null list or a null
                // plateNumber with a non-empty list, is reported as a parse error with code
                // "000000".
                try {
                    if (result != null) {
                        if (("0").equals(result.code)) {
                            List<PlatNumInfo> datas = result.data;
                            // The list is saved only when it is non-empty and plateNumber is
                            // empty, so a filtered search never overwrites the stored list; for
                            // example, plateNumber "" with 3 results saves all 3, while "A1" with
                            // 3 results saves nothing.
                            if(datas.size()>0){
                                if(plateNumber.length() == 0){
                                    KyeSharedPreference.getInstance().savePlatNumInfoList(datas);
                                }
                            }
                            if(mIView!=null){
                                mIView.callBackVMSCarsList(datas);
                            }
                        } else if (("10403").equals(result.code)) {
                            if(mIView!=null)
                                mIView.loginError(result.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                        }else if(("10404").equals(result.code)){
                            if(mIView!=null)
                                mIView.loginError(result.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                        } else {
                            if(mIView!=null){
                                // For unrecognised codes the view first receives a null list and
                                // then the server message, in that order.
                                mIView.callBackVMSCarsList(null);
                                mIView.loginError(result.code, result.msg);
                            }
                        }
                    } else {
                        // A null response here uses the parse-error string, unlike the device-list
                        // paths, which use the no-data string.
                        if(mIView!=null)
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(mIView!=null)
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                }
            }

            @Override
            public void loginError(String code, String msg) {
                if(mIView!=null) {
                    mIView.stopLoading();
                    // The model's code and message are discarded; the view always gets "404" with
                    // the network-error string, after its loading indicator is stopped.
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }

            }
        });
    }




    @Override
    public void requestCarsListFromVMS(String plateNumber,String plateColorCode) {
    }





    /**
     * Checks connectivity, then the user, then asks the model for device data for the given plates
     * and locations; a failed check reports to the view and returns before any request.
     */
    private void dealDataV1(String[] plates, String[] locations,final boolean showDialog) {
        if(mIModel==null||mIView==null) return;

        // Because connectivity is checked first, an offline device reports "404" with the
        // network-error string even when no user is logged in.
        if(!TDevice.hasInternet()){
            if(mIView!=null)
                mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error));
            return;
        }

        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        if(userInfo==null||userInfo.getId().length()==0) {
            if(mIView!=null)
                mIView.loginError("10403", BaseApplication.context().getString(R.string.tip_api_token_outime));
            return;
        }

        String userId = userInfo.getId();
        // Response handling mirrors loadMonitorCarsLocationListByVmsId: devices are marked
        // selected, codes are mapped to messages, and model errors are forwarded only when
        // showDialog is true.
        mIModel.loadMonitorCarsListWithCarsLoctions(userId, plates, locations, new MonitorModelImpl.LoadDeviceListResultListener() {
            @Override
            public void isRequestFinish(boolean finish) {
                if(mIView!=null)
                    mIView.isRequestFinish(finish);
            }

            @Override
            public void loginDeviceListListResult(BaseRespose<List<DevicesInfo>> result) {
                // Stops only the indicator that onStart showed for a showDialog load, so silent
                // loads never touch the view's loading state.
                if(showDialog && mIView != null)
                    mIView.stopLoading();
                try {
                    if (result != null) {
                        if (("0").equals(result.code)) {
                            List<DevicesInfo> datas = result.data;
                            for (DevicesInfo item : datas) {
                                item.setSelected(true);
                            }
                            if(mIView!=null)
                                mIView.devicesInfoListCallBack(datas);
                        } else if (("10403").equals(result.code)) {
                            if(mIView!=null)
                                mIView.loginError(result.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                        }else if(("10404").equals(result.code)){
                            if(mIView!=null)
                                mIView.loginError(result.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                        } else {
                            if(mIView!=null)
                                mIView.loginError(result.code, result.msg);
                        }
                    } else {
                        if(mIView!=null)
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(mIView!=null)
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                }
            }

            @Override
            public void onStart() {
                if(showDialog && mIView != null)
                    mIView.showLoading();
            }

            @Override
            public void loginError(String code, String msg) {
                if(showDialog && mIView != null){
                    mIView.stopLoading();
                    mIView.loginError(code,msg);
                }
            }
        });
    }

    /**
     * 2.0 接口
     * @param plates
     * @param locations
     * @param showDialog
     */
    private void dealDataV2(String[] plates, String[] locations,final boolean showDialog) {
        // Follows the same checks, in the same order, as dealDataV1: presenter attached,
        // connectivity, then a logged-in user with a non-empty id.
        if(mIModel==null||mIView==null) return;

        if(!TDevice.hasInternet()){
            if(mIView!=null)
                mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error));
            return;
        }

        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        if(userInfo==null||userInfo.getId().length()==0) {
            if(mIView!=null)
                mIView.loginError("10403", BaseApplication.context().getString(R.string.tip_api_token_outime));
            return;
        }

        String userId = userInfo.getId();
        // Here the model call is loadMonitorCarsListWithCarsLoctionsForVmsAndKyCar, which receives
        // the same user id, plates and locations as the dealDataV1 request.
        mIModel.loadMonitorCarsListWithCarsLoctionsForVmsAndKyCar(userId, plates, locations, new MonitorModelImpl.LoadDeviceListResultListener() {
            @Override
            public void isRequestFinish(boolean finish) {
                if(mIView!=null)
                    mIView.isRequestFinish(finish);
            }

            @Override
            public void loginDeviceListListResult(BaseRespose<List<DevicesInfo>> result) {
                if(showDialog && mIView != null)
                    mIView.stopLoading();
                try {
                    if (result != null) {
                        if (("0").equals(result.code)) {
                            List<DevicesInfo> datas = result.data;
                            // As in the other device paths, a null data list throws in this loop
                            // and is reported as a parse error instead of reaching the view.
                            for (DevicesInfo item : datas) {
                                item.setSelected(true);
                            }
                            if(mIView!=null)
                                mIView.devicesInfoListCallBack(datas);
                        } else if (("10403").equals(result.code)) {
                            if(mIView!=null)
                                mIView.loginError(result.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                        }else if(("10404").equals(result.code)){
                            if(mIView!=null)
                                mIView.loginError(result.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                        } else {
                            if(mIView!=null)
                                mIView.loginError(result.code, result.msg);
                        }
                    } else {
                        if(mIView!=null)
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(mIView!=null)
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                }
            }

            @Override
            public void onStart() {
                if(showDialog && mIView != null)
                    mIView.showLoading();
            }

            @Override
            public void loginError(String code, String msg) {
                // As in dealDataV1, a load with showDialog false swallows model errors here, so
                // only isRequestFinish tells the view that the request ended.
                if(showDialog && mIView != null){
                    mIView.stopLoading();
                    mIView.loginError(code,msg);
                }
            }
        });
    }
}
