/*
 * Shows one auto-part request order and hands it back to the host activity. A caller passes an
 * AutoPartSaleInfo to updateAutoPartGetOrderInfo, which posts a DataHandler to uiHandler. When
 * that runs, it stores the order in myAutoPartSaleInfo and fills the bound views through
 * updateOrderInfoDetailView, which also sets the order's finish flag. Tapping btn_user_login then
 * returns the stored order with result code 1001 and finishes the activity. Updates for the
 * order's user are accepted but ignored.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.AppData;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartSaleInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.interf.IAutoPartOrderAndUserInfoInterf;
import com.dallato.vehicle.ui.vmanager.driver.bean.EmployeeInfo;

public class OrderInfoFragment extends BaseFragment implements IAutoPartOrderAndUserInfoInterf {
    @BindView(R.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R.id.tv_order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.tv_order_suser)
    TextView mTvOrderSuser;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R.id.tv_order_upart)
    TextView mTvOrderUpart;
    @BindView(R.id.tv_order_area)
    TextView mTvOrderArea;
    @BindView(R.id.tv_order_spuser)
    TextView mTvOrderSpUser;
    @BindView(R.id.tv_order_sptime)
    TextView mTvOrderSptime;
    @BindView(R.id.tv_order_sdesc)
    TextView mTvOrderSdesc;
    @BindView(R.id.tv_order_getuser)
    TextView mTvOrderGetUser;
    @BindView(R.id.tv_order_getpart)
    TextView mTvOrderGetPart;
    @BindView(R.id.tv_order_getways)
    TextView mTvOrderGetWays;
    @BindView(R.id.ll_order_getdetail)
    LinearLayout mLLOrderGetDetail;

    /**
     * Last order received; it stays null until the first update runs, so the button does nothing
     * before then.
     */
    private AutoPartSaleInfo myAutoPartSaleInfo = null;

    //关键用到的handler
    private Handler uiHandler = new Handler();

    public OrderInfoFragment() {
        // Required empty public constructor
    }

    public static OrderInfoFragment newInstance(){
        return  new OrderInfoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_autopart_tips_orderinfo;
    }

    @Override
    public void updateAutoPartGetOrderUser(EmployeeInfo employeeInfo) {

    }

    @Override
    public void updateAutoPartGetOrderInfo(AutoPartSaleInfo autoPartSaleInfo) {
        // A null order is dropped, so the views and stored order keep their previous values.
        if (autoPartSaleInfo != null) {
            uiHandler.post(new DataHandler(DataHandler.HANDLER_UI_UPDAPARTINFO, autoPartSaleInfo));
        }
    }

    /**
     * Expects myAutoPartSaleInfo to be set already, because it writes the finish flag on that
     * field and not on the argument; DataHandler.run assigns the field first.
     */
    public void updateOrderInfoDetailView(AutoPartSaleInfo autoPartSaleInfo){

        //订单
        String applyNumber = autoPartSaleInfo.getApplyNumber();
        mTvOrderNo.setText(applyNumber);
        String applyStatus = autoPartSaleInfo.getApplyStatus();
        String statusStr = "";
        // The apply number's prefix picks the status table and the finished code. For example,
        // "DB…" with status "70" gives finishOk true, and any other number with status "40" also
        // gives true.
        if (applyNumber.startsWith("DB")) {
            statusStr = AppData.getApplyStatusForOrderDB(applyStatus);
            if ("70".equals(applyStatus)) {
                myAutoPartSaleInfo.setFinishOk(true);
            } else {
                myAutoPartSaleInfo.setFinishOk(false);
            }
        } else {
            statusStr = AppData.getApplyStatusForQTLYOrder(applyStatus);
            if ("40".equals(applyStatus)) {
                myAutoPartSaleInfo.setFinishOk(true);
            } else {
                myAutoPartSaleInfo.setFinishOk(false);
            }
        }
        mTvOrderStatus.setText(statusStr);
        mTvOrderSuser.setText(autoPartSaleInfo.getApplicant());
        long applyTime = autoPartSaleInfo.getApplyTime();
        String applyTimeStr = "";
        // A time of 0 shows an empty field instead of a formatted date.
        if (applyTime != 0){
            applyTimeStr = TimeUtil.getStringByFormat(applyTime, TimeUtil.dateFormat);
        }
        mTvOrderTime.setText(applyTimeStr);
        mTvOrderUpart.setText(autoPartSaleInfo.getApplicantDept());
        String applicantRegion = autoPartSaleInfo.getApplicantRegion();
        String areaStr = "";
        if (applicantRegion != null && applicantRegion.length() > 0){
            areaStr = AppData.getSiteAreaStr(applicantRegion);
        }
        mTvOrderArea.setText(areaStr);
        mTvOrderSpUser.setText(autoPartSaleInfo.getAuditor());
        String auditTime = autoPartSaleInfo.getAuditTime();
        String approveTimeStr = "";
        // Audit time arrives as a string holding a long, so it is parsed before formatting, and a
        // null or empty value leaves the field blank.
        if (auditTime != null && auditTime.length() > 0){
            approveTimeStr = TimeUtil.getStringByFormat(Long.parseLong(auditTime), TimeUtil.dateFormat);
        }
        mTvOrderSptime.setText(approveTimeStr);
        mTvOrderSdesc.setText(autoPartSaleInfo.getApplyReason());

        //领取细节
        String getuName = autoPartSaleInfo.getGetuName();
        // The pickup block is shown only when a recipient name exists; otherwise it is hidden with
        // GONE so it takes no space.
        if (getuName != null && getuName.length() > 0){
            mLLOrderGetDetail.setVisibility(View.VISIBLE);

            mTvOrderGetUser.setText(getuName);
            mTvOrderGetPart.setText(autoPartSaleInfo.getGetuPart());
            // Type 20 shows the vehicle_part_getway_ziti text; every other value, including 0,
            // shows vehicle_part_getway_youji.
            if (autoPartSaleInfo.getGetWaysType() == 20){
                mTvOrderGetWays.setText(R.string.vehicle_part_getway_ziti);
            } else {
                mTvOrderGetWays.setText(R.string.vehicle_part_getway_youji);
            }
        } else {
            mLLOrderGetDetail.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.btn_user_login)
    public void onOrderOkClick(View view){
        // The stored order goes into the result under the key "auto_part_sale_info", so the
        // activity that started this one reads it with result code 1001.
        if (myAutoPartSaleInfo != null){
            Intent intent = new Intent();
            intent.putExtra("auto_part_sale_info", myAutoPartSaleInfo);
            getActivity().setResult(1001, intent);
            // 关闭Activity
            getActivity().finish();
        }
    }


    //数据处理Handler
    protected class DataHandler implements Runnable{
        //申请配件基本信息
        public static final int HANDLER_UI_UPDAPARTINFO = 0x00000;

        /**
         * Chooses what run does; set only through the constructors.
         */
        private int what;
        private AutoPartSaleInfo autoPartSaleInfo;

        public DataHandler(int what){
            this.what = what;
        }

        public DataHandler(int what, AutoPartSaleInfo autoPartSaleInfo){
            this.what = what;
            this.autoPartSaleInfo = autoPartSaleInfo;
        }

        @Override
        public void run() {
            if (what == HANDLER_UI_UPDAPARTINFO){
                // Stored before the views are filled, because updateOrderInfoDetailView sets the
                // finish flag on this field.
                myAutoPartSaleInfo = autoPartSaleInfo;
                updateOrderInfoDetailView(autoPartSaleInfo);
            }

        }
    }

}
