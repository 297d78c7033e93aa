/*
 * Lets the user start charging at a pile, then polls the server for the start result until it
 * succeeds, fails or times out. The intent selects one of two modes. Status 1 resumes polling an
 * existing order right away. Any other status reads a ChargingPileBean and waits for the start
 * button. A start answer with succStat 0 gives the order number that requestChargeResult polls
 * every five seconds on a background thread, until onStartChargeResultSuccess receives data or the
 * deadline passes. Plate and area code are kept in static UserData fields, which both modes read
 * and the resume mode writes.
 */
package com.dallato.vehicle.ui.chartge.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpActivity;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.chartge.adapter.CostExplanationAdapter;
import com.dallato.vehicle.ui.chartge.bean.ChargingPileBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingResultBean;
import com.dallato.vehicle.ui.chartge.bean.StartChargingBean;
import com.dallato.vehicle.ui.chartge.contract.ChargingStatusContract;
import com.dallato.vehicle.ui.chartge.dialog.PileStartFailureDialog;
import com.dallato.vehicle.ui.chartge.model.ChargingStatusModelImp;
import com.dallato.vehicle.ui.chartge.presenter.ChargingStatusPresenter;
import com.dallato.vehicle.ui.chartge.user.UserData;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.StringUtils;

public class ChargingStatusActivity extends BaseMvpActivity<ChargingStatusPresenter, ChargingStatusModelImp>
        implements ChargingStatusContract.ChargingStatusView {

    @BindView(R.id.tv_number_plate)
    TextView tv_number_plate;

    @BindView(R.id.tv_power)
    TextView tv_power;

    @BindView(R.id.lv_cost_explanation)
    ListView lv_cost_explanation;

    /**
     * Created only when the pile has a non-null policy list.
     */
    private CostExplanationAdapter adapter;
    /**
     * Set only in resume mode, where it is copied into UserData.areaCode.
     */
    private String areaCode;
    /**
     * Holds the last start response whose succStat was 0.
     */
    private BaseRespose<StartChargingBean> respose;
    /**
     * The order whose start result is polled: taken from the intent in resume mode, or from the
     * start sequence of an accepted start request.
     */
    private String orderNo;
    /**
     * Added to the clock each time polling starts, which gives stopTime.
     */
    private long endTime = 180000;//先给3分钟
    /**
     * Epoch-millis deadline, checked only after each sleep. Starting at 0 s, requests go out at 0,
     * 5, …, 175 s, and the check at 180 s ends the loop: 36 requests in all.
     */
    private long stopTime;
    private int intervalTime = 5000;  //间隔5秒
    /**
     * The pile passed in by show(); it stays null in resume mode.
     */
    private ChargingPileBean bean;
    /**
     * The pile code that goes with every start request.
     */
    private String qrCode;
    /**
     * A value of 1 selects resume mode; show() puts no status, so the value read is 0.
     */
    private int status;
    /**
     * Keeps the polling thread looping. It is cleared by a result that has data, by the deadline
     * or when the screen closes, and set again before each start request.
     */
    private boolean isCancel = true;
    private String plateNumber;
    /**
     * The last failure dialog shown; each new failure replaces the reference.
     */
    private PileStartFailureDialog dialog;

    /**
     * The thread that polls now. A new start hands polling to a new thread, and the one before
     * ends at its next turn.
     */
    private volatile Thread pollThread;

    /**
     * Resets the deadline and starts a fresh polling thread. Assigning pollThread makes any older
     * thread fail its identity check after its current sleep, so only the newest thread keeps
     * looping.
     */
    private void requestChargeResult(){
        stopTime = System.currentTimeMillis() + endTime;

        Runnable r = new Runnable() {
            @Override
            public void run() {
                while (isCancel && pollThread == Thread.currentThread()) {
                    // The request comes before the first sleep, so the first query goes out at
                    // once.
                    mPresenter.requestStartChargeResult(orderNo);
                    try {
                        Thread.sleep(intervalTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (System.currentTimeMillis() >= stopTime) {
                        // Clearing the flag ends this loop after this turn. The dialog is posted
                        // to the UI thread because views may only be touched there.
                        isCancel = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The screen may have closed during the last sleep.
                                if (isDestroyed()) {
                                    return;
                                }
                                hideWaitDialog();
                                dialog = new PileStartFailureDialog(ChargingStatusActivity.this);
                                dialog.setData(R.mipmap.ic_window_warning, getResources().getString(R.string.chare_pile_start_failure),
                                        getResources().getString(R.string.chare_pile_again_start_failure));
                                dialog.show();
                            }
                        });
                    }
                }
            }
        };
        // Assigned before start(), so the new thread's first loop check finds itself and does not
        // exit at once.
        pollThread = new Thread(r);
        pollThread.start();
    }

    /**
     * No "status" extra is put, so initData takes the pile path; the bean travels as a
     * Serializable extra.
     */
    public static void show(Context context, ChargingPileBean bean) {
        Intent intent = new Intent(context, ChargingStatusActivity.class);
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_charging_status;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @OnClick({R.id.tv_start_charging, R.id.ll_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:

                finish();
                break;
            case R.id.tv_start_charging:
                // Set again because a past result or timeout may have cleared it, and the polling
                // started by the answer needs it true.
                isCancel = true;
                showWaitDialog();
                // Plate and area code come from UserData, not from this screen's fields.
                mPresenter.requestStartCharging(qrCode, UserData.scanLicensePlate,UserData.areaCode);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if(getIntent()!=null){
            status = getIntent().getIntExtra("status", 0);
            // Resume mode: polling starts with no button press, and no wait dialog is shown here.
            if(status==1){
                orderNo = getIntent().getStringExtra("orderNo");
                plateNumber = getIntent().getStringExtra("plateNumber");
                areaCode = getIntent().getStringExtra("areaCode");
                qrCode = getIntent().getStringExtra("qrCode");

                tv_number_plate.setText(getIntent().getStringExtra("plateNumber"));
                // Copied into UserData so a later press of start sends the same plate and area.
                UserData.scanLicensePlate = plateNumber;
                UserData.areaCode = areaCode;
                requestChargeResult();

            }else {
                // The bean is used right away, so this mode needs the "data" extra that show()
                // puts.
                bean = (ChargingPileBean) getIntent().getSerializableExtra("data");
                qrCode = bean.getPileCode();
                // The power is followed by "KW"; for example, 60 shows as "60KW".
                tv_power.setText(bean.getPower() + "KW");
                if (!StringUtils.isEmpty(UserData.scanLicensePlate)) {
                    tv_number_plate.setText(UserData.scanLicensePlate);
                }
                if (bean.getPolicyInfoList() != null) {
                    adapter = new CostExplanationAdapter(bean.getPolicyInfoList(), this);
                    lv_cost_explanation.setAdapter(adapter);
                }
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Polling ends with the screen.
        isCancel = false;
        super.onDestroy();
    }

    @NonNull
    @Override
    protected ChargingStatusPresenter BaseMvpPresenter() {
        return new ChargingStatusPresenter();
    }

    @Override
    public void showErrorTip(String error) {
        AppContext.showToast(error);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void onStartChargingSuccess(BaseRespose<StartChargingBean> result) {
        // succStat 0 means the start was accepted. The wait dialog stays up until a result arrives
        // or the deadline passes. Any other value hides it and shows the server's message.
        if (result.data.getSuccStat() == 0) {
            respose = result;
            orderNo = respose.data.getStartChargeSeq();
            requestChargeResult();
        } else {
            hideWaitDialog();
            dialog = new PileStartFailureDialog(this);
            dialog.setData(R.mipmap.ic_window_warning, getResources().getString(R.string.chare_pile_start_failure), result.data.getMsg());
            dialog.show();
        }
    }

    @Override
    public void onStartChargeResultSuccess(BaseRespose<ChargingResultBean> result) {
        // An answer without data is ignored, and polling goes on.
        if (result.data != null) {
            hideWaitDialog();
            isCancel = false;
            // orderStatus 2 opens the charging screen for the order with status 2; any other
            // status shows the retry failure dialog.
            if (result.data.getOrderStatus() == 2) {
                ElectricPileChargingActivity.show(this, result.data.getOrderNo(), UserData.scanLicensePlate,2);
            } else {
                dialog = new PileStartFailureDialog(this);
                dialog.setData(R.mipmap.ic_window_warning, getResources().getString(R.string.chare_pile_start_failure),
                        getResources().getString(R.string.chare_pile_again_start_failure));
                dialog.show();
            }
        }
    }

    @Override
    public void loginError(String error, String msg) {
        // These four codes show the timeout toast, open login and call finishAllActivity.
        if ("100201".equals(error)||"100202".equals(error)
                ||"10403".equals(error)||"10404".equals(error)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(this);
            AppManager.getAppManager().finishAllActivity();
        } else {
            // Polling is not stopped here. When online the server message is toasted; when offline
            // the failure dialog shows the network error text.
            hideWaitDialog();
            if(TDevice.hasInternet()){
                AppContext.showToast(msg);
            }else {
                dialog = new PileStartFailureDialog(this);
                dialog.setData(R.mipmap.ic_window_warning, getResources().getString(R.string.chare_pile_start_failure),
                        getResources().getString(R.string.tips_charget_netword_error));
                dialog.show();
            }
        }
    }
}
