/*
 * Turns a work-number lookup into a single driver entry for the view. It checks that model, view
 * and network are available, then asks the model for the employee list. The first returned
 * employee is mapped to a VMDriverInfo marked as an enabled, non-self driver of type 0. Loading is
 * shown on the model's start callback and stopped on each result or error, and failures reach the
 * view through loginError with a code and message.
 */
package com.dallato.vehicle.ui.vmanager.driver.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.driver.bean.EmployeeInfo;
import com.dallato.vehicle.ui.vmanager.driver.bean.VMDriverInfo;
import com.dallato.vehicle.ui.vmanager.driver.contract.EmployeeContract;
import com.dallato.vehicle.ui.vmanager.driver.model.EmployeeModelImpl;

import java.util.List;

/**
 * 根据工号查询司机信息
 **/
public class EmployeePresenterImpl extends EmployeeContract.EmployeePresenter {
    public static EmployeePresenterImpl newInstance(){
        return new EmployeePresenterImpl();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void requestQueryEmployeeByNum(String workNumber) {
        // Without a bound model and view the call returns silently, so no loading is shown and no
        // callback fires.
        if(mIModel == null || mIView == null){
            return;
        }

        // When offline, the request is never sent and the view gets code "404" with a
        // network-error message.
        if(!TDevice.hasInternet()){
            if (mIView != null){
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }

        mIModel.requestQueryEmployeeByNum(workNumber, new EmployeeModelImpl.LoadEmployeeInfoListener() {
            @Override
            public void loadEmployeeInfoResult(BaseRespose<List<EmployeeInfo>> respose) {
                if(mIView != null){
                    mIView.stopLoading();
                }
                try {
                    if(respose != null){
                        // Only code "0" counts as success; any other code is passed to the view
                        // together with the server's own message.
                        if("0".equals(respose.code)){
                            List<EmployeeInfo> infoList = respose.data;
                            VMDriverInfo vmDriverInfo = null;
                            // Only the first employee is used. An empty or missing list, or a null
                            // first entry, still calls loadEmployeeListResult but with null, so
                            // the view must treat null as not found.
                            if(infoList != null && infoList.size() > 0){
                                EmployeeInfo employeeInfo = infoList.get(0);
                                if(employeeInfo != null){
                                    vmDriverInfo = new VMDriverInfo();
                                    vmDriverInfo.setSelf(false);
                                    vmDriverInfo.setEnableFlag(true);
                                    vmDriverInfo.setVmDriverName(employeeInfo.getName());
                                    vmDriverInfo.setVmId(employeeInfo.getId());
                                    vmDriverInfo.setVmDriverType(0);
                                    // The work number fills both the description and the employee
                                    // number fields.
                                    vmDriverInfo.setVmDesc(employeeInfo.getEmployeeNumber());
                                    vmDriverInfo.setEmployeeNumber(employeeInfo.getEmployeeNumber());
                                }
                            }

                            if(mIView != null){
                                mIView.loadEmployeeListResult(vmDriverInfo);
                            }
                        }else{
                            if(mIView != null){
                                mIView.loginError(respose.code,respose.msg);
                            }
                        }
                    }else{
                        if(mIView != null){
                            // A null body is reported with the code "000000" and a no-data
                            // message.
                            mIView.loginError("000000",BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }catch (Exception e){
                    // Any exception while mapping the result is reported as a parse error with
                    // code "000000", after loading has already been stopped above.
                    e.printStackTrace();
                    if(mIView != null){
                        mIView.loginError("000000",BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void onStart() {
                if(mIView != null){
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String code, String msg) {
                if(mIView != null){
                    // Loading is stopped before the error is shown, the same order as on the
                    // success path.
                    mIView.stopLoading();
                    mIView.loginError(code,msg);
                }
            }
        });
    }

    @Override
    public EmployeeContract.EmployeeModel getModel() {
        // Each call builds a new model instance.
        return EmployeeModelImpl.newInstance();
    }
}
