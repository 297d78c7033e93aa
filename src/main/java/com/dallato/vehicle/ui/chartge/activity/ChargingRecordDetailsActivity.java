package com.dallato.vehicle.ui.chartge.activity;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpActivity;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.ReadOrderBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingRecordListBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingStatusBean;
import com.dallato.vehicle.ui.chartge.bean.OrderDetailsBean;
import com.dallato.vehicle.ui.chartge.bean.StatusInfoBean;
import com.dallato.vehicle.ui.chartge.bean.StopChargingBean;
import com.dallato.vehicle.ui.chartge.bean.StopResultBean;
import com.dallato.vehicle.ui.chartge.contract.ElectricPileChargingContract;
import com.dallato.vehicle.ui.chartge.model.ElectricPileChargingModelImpl;
import com.dallato.vehicle.ui.chartge.presenter.ElectricPileChargingPresenterImpl;
import com.dallato.vehicle.ui.main.activity.MainActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;

/**
 * 充电订单详情
 */
public class ChargingRecordDetailsActivity extends BaseMvpActivity<ElectricPileChargingPresenterImpl, ElectricPileChargingModelImpl> implements ElectricPileChargingContract.ElectricPileChargingView {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_site_name)
    TextView tv_site_name;         //充电站名称
    @BindView(R.id.tv_pile_no)
    TextView tv_pile_no;           //充电桩编号
    @BindView(R.id.tv_pile_no_order)
    TextView tv_pile_no_order;     //充电桩订单编号
    @BindView(R.id.tv_pile_power)
    TextView tv_pile_power;        //充电桩额定总功率
    @BindView(R.id.tv_pile_start_time)
    TextView tv_pile_start_time;   //充电开始时间
    @BindView(R.id.tv_pile_end_time)
    TextView tv_pile_end_time;     //充电结束时间
    @BindView(R.id.tv_pile_times)
    TextView tv_pile_times;        //充电时长
    @BindView(R.id.tv_pile_dus)
    TextView tv_pile_dus;          //充电桩电量总数
    @BindView(R.id.tv_pile_pay)
    TextView tv_pile_pay;          //支付方式
    @BindView(R.id.tv_pile_price)
    TextView tv_pile_price;        //充电桩订单价格
    @BindView(R.id.tv_i_know)
    TextView tv_i_know;

    /**
     * Empty unless the tag 2 path sets it; both the poll and the read request are skipped while it
     * is empty.
     */
    private String orderNo = "";
    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * it uses that thread's Looper and monitorRunable runs on the UI thread alongside the view
     * callbacks.
     */
    private Handler uiHandler = new Handler();
    /**
     * Set by stopRefreshData; a tick that finds it true removes itself instead of rescheduling.
     */
    boolean isMonitorFinish = false;  //轮询功能是否结束
    /**
     * Starts true so the first tick may send. A send clears it, and it is set again by a response
     * without data or by a non-login error; showErrorTip leaves it false.
     */
    boolean isRequestFinish = true;   //一轮请求是否完结
    /**
     * Delay between ticks: 3 * 1000L = 3000 ms.
     */
    private long monitorTime = 3 * 1000L;
    /**
     * Counts requests sent. The guard requestCount <= 4 allows sends at counts 0 to 4, so at most
     * five requests go out, and the tick after the fifth gives up.
     */
    int requestCount = 0;

    @OnClick({R.id.ll_back, R.id.tv_i_know})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_i_know:
                // Marking as read needs an order number, which only the tag 2 path supplies; on
                // the tag 1 path this button is hidden.
                if (mPresenter != null && orderNo.length() > 0) {
                    mPresenter.requestReadChargingOrder(orderNo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            // Tag 1 comes from ChargingRecordListActivity.onItemClick with a row bean, which is
            // shown without any request. Tag 2 carries only an order number and loads the details
            // by polling. Any other tag leaves the views as the layout defines them.
            if (getIntent().getIntExtra("tag", 0) == 1) {//充电记录
                tv_i_know.setVisibility(View.GONE);
                ll_back.setVisibility(View.VISIBLE);
                ChargingRecordListBean.RowsBean bean = (ChargingRecordListBean.RowsBean) getIntent().getSerializableExtra("bean");
                tv_site_name.setText(bean.getStationName());
                tv_pile_no.setText(bean.getEquipmentCode());
                tv_pile_no_order.setText(bean.getOrderNo());
                tv_pile_power.setText(bean.getPower() + "KW");
                // Prefixing "" makes the argument a String, so setText never treats a number as a
                // string resource id; a null result appears as the text null.
                tv_pile_start_time.setText("" + TimeUtil.formatDate(bean.getStartTime(), TimeUtil.dateFormatYMDHM));
                tv_pile_end_time.setText("" + TimeUtil.formatDate(bean.getEndTime(), TimeUtil.dateFormatYMDHM));
                tv_pile_times.setText("" + TimeUtil.formatTwoDate2(bean.getChargeTime()));
                tv_pile_dus.setText(bean.getTotalPower() + getString(R.string.chare_pile_du));
                tv_pile_pay.setText("" + bean.getPayMethod());
                tv_pile_price.setText(bean.getTotalMoney() + getString(R.string.chare_pile_yuan));

            } else if (getIntent().getIntExtra("tag", 0) == 2) {
                tv_i_know.setVisibility(View.VISIBLE);
                ll_back.setVisibility(View.GONE);
                orderNo = getIntent().getStringExtra("orderNo");
                // Shows the wait dialog and posts the first tick at once.
                startRefreshData();
            }

        }

    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_charging_record_details;
    }

    @NonNull
    @Override
    protected ElectricPileChargingPresenterImpl BaseMvpPresenter() {
        return ElectricPileChargingPresenterImpl.newInstance();
    }

    @Override
    public void showStatusInfo(ChargingStatusBean response) {

    }

    @Override
    public void showStopCharging(StopChargingBean response) {

    }

    @Override
    public void showStopChargingResult(StopResultBean response) {

    }

    @Override
    public void showQueryStatusInfo(BaseRespose<StatusInfoBean> response) {

    }

    @Override
    public void showOrderDetails(BaseRespose<OrderDetailsBean> response) {
        // A payload fills the same fields as the tag 1 path and ends polling. A response without
        // data only re-enables sending, so the next tick retries until the five-request limit is
        // reached.
        if (response != null && response.data != null) {
            tv_site_name.setText(response.data.getStationName());
            tv_pile_no.setText(response.data.getEquipmentCode());
            tv_pile_no_order.setText(response.data.getOrderNo());
            tv_pile_power.setText(response.data.getPower() + "KW");
            tv_pile_start_time.setText("" + TimeUtil.formatDate(response.data.getStartTime(), TimeUtil.dateFormatYMDHM));
            tv_pile_end_time.setText("" + TimeUtil.formatDate(response.data.getEndTime(), TimeUtil.dateFormatYMDHM));
            tv_pile_times.setText("" + TimeUtil.formatTwoDate2(response.data.getChargeTime()));
            tv_pile_dus.setText(response.data.getTotalPower() + getString(R.string.chare_pile_du));
            tv_pile_pay.setText("" + response.data.getPayMethod());
            tv_pile_price.setText(response.data.getTotalMoney() + getString(R.string.chare_pile_yuan));
            hideWaitDialog();
            stopRefreshData();
        } else {
            isRequestFinish = true;
        }
    }

    @Override
    public void showReadChargingOrder(BaseRespose<ReadOrderBean> response) {
        // Only result 1 leads on; the main screen and the charging list are opened and then
        // finishAllActivity is called. Any other result leaves the screen as it is.
        if (response.data != null && response.data.getResult() == 1) {
            MainActivity.show(this);
            ChargingListActivity.show(this);
            AppManager.getAppManager().finishAllActivity();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void loginError(String errorCode, String msg) {//登录已失效
        // These four error codes show the expired-login tip, open the login screen and call
        // finishAllActivity. Any other code re-enables sending, so polling goes on, and shows the
        // message.
        if ("100201".equals(errorCode) || "100202".equals(errorCode) || "10403".equals(errorCode) || "10404".equals(errorCode)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(this);
            AppManager.getAppManager().finishAllActivity();
        } else {
            isRequestFinish = true;
            AppContext.showToast(msg);
        }
    }

    @Override
    public void showErrorTip(String msg) {
        // Hides the dialog but leaves isRequestFinish false, so the next tick takes the give-up
        // branch and shows the order-detail error toast.
        AppContext.showToast(msg);
        hideWaitDialog();
    }

    public void startRefreshData() {
        showWaitDialog();
        isMonitorFinish = false;
        uiHandler.post(monitorRunable);
    }

    public void stopRefreshData() {
        // If the stop happens while run is still inside requestOrderDetails, the postDelayed after
        // it queues one more tick; that tick sees this flag and ends.
        isMonitorFinish = true;
        uiHandler.removeCallbacks(monitorRunable);
    }

    private Runnable monitorRunable = new Runnable() {
        @Override
        public void run() {
            if (!isMonitorFinish) {
                // Worked timing, when each response has no data: sends go out at 0, 3, 6, 9 and 12
                // s, and at 15 s requestCount is 5, so polling gives up. The same branch is taken
                // at any tick where the last request has not reported back yet.
                if (isRequestFinish && requestCount <= 4) {
                    if (mPresenter != null && orderNo.length() > 0) {
                        // Cleared before sending so later ticks wait for this response; counted
                        // before sending so the limit includes requests that fail.
                        isRequestFinish = false;
                        requestCount += 1;
                        mPresenter.requestOrderDetails(orderNo);
                    }
                    // Rescheduled every three seconds, whether or not a request went out.
                    uiHandler.postDelayed(monitorRunable, monitorTime);
                } else {
                    //请求轮询次数过多时就结束轮询
                    hideWaitDialog();
                    stopRefreshData();
                    AppContext.showToast(R.string.chare_order_detial_error);
                    uiHandler.removeCallbacks(monitorRunable);
                }
            } else {
                // Polling was stopped; this drops any tick still queued.
                uiHandler.removeCallbacks(monitorRunable);
            }
        }
    };
}
