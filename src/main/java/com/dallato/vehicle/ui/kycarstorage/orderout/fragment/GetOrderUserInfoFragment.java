/*
 * Shows a looked-up employee's name, department, number and duty. On confirm, it returns that
 * employee to the calling activity with result code 1000 under "employee_info", the same code and
 * key that AutoPartSalesFragment reads in onActivityResult.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartSaleInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.interf.IAutoPartOrderAndUserInfoInterf;
import com.dallato.vehicle.ui.vmanager.driver.bean.EmployeeInfo;

public class GetOrderUserInfoFragment extends BaseFragment implements IAutoPartOrderAndUserInfoInterf{

    @BindView(R.id.tv_user_name)
    TextView mTvUserName;

    @BindView(R.id.tv_user_part)
    TextView mTvUserPart;

    @BindView(R.id.tv_user_employee)
    TextView mTvUserEmployee;

    @BindView(R.id.tv_user_duty)
    TextView mTvUserDuty;

    /**
     * Set only when DataHandler case 0 runs; while it stays null, the confirm button does nothing.
     */
    private EmployeeInfo myEmployeeInfo = null;

    public static GetOrderUserInfoFragment newInstance() {

        return new GetOrderUserInfoFragment ( );
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_autopart_tips_employinfo;
    }

    /**
     * Order updates are accepted but ignored; this screen shows only the employee.
     */
    @Override
    public void updateAutoPartGetOrderInfo(AutoPartSaleInfo saleInfo) {

    }

    /**
     * Null input is dropped; otherwise the update is posted to uiHandler.
     */
    @Override
    public void updateAutoPartGetOrderUser(EmployeeInfo employeeInfo) {
        if(employeeInfo != null){
            uiHandler.post(new DataHandler(0,employeeInfo));
        }
    }

    /**
     * 展示员工信息
     */
    private void updateEmployeeInfoDetailView(EmployeeInfo employeeInfo){
        mTvUserName.setText ( employeeInfo.getName () );
        mTvUserPart.setText ( employeeInfo.getDepartment () );
        mTvUserEmployee.setText ( employeeInfo.getEmployeeNumber () );
        mTvUserDuty.setText ( employeeInfo.getDuty () );
    }

    @OnClick(R.id.btn_ok)
    public void onOrderOkClick(View view){
        // The result is set before finish so the caller receives it.
        if(myEmployeeInfo != null){
            Intent intent = new Intent (  );
            intent.putExtra ( "employee_info" ,myEmployeeInfo);
            getActivity ().setResult ( 1000,intent );
            getActivity ().finish ();
        }
    }

    private Handler uiHandler = new Handler();

    //UI 处理相关
    protected class DataHandler implements Runnable{
        private int what;
        private EmployeeInfo userInfo;

        public DataHandler(int what) {
            this.what = what;
        }

        public DataHandler(int what, EmployeeInfo userInfo) {
            this.what = what;
            this.userInfo = userInfo;
        }

        @Override
        public void run() {
            switch (what){
                case 0://员工信息
                    myEmployeeInfo = userInfo;
                    updateEmployeeInfoDetailView (userInfo);
                    break;

            }
        }
    }
}
