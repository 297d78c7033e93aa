/*
 * Shows an order while its pile charges and handles stopping it. Three background threads share
 * fields with the UI thread. electThread asks for status info every 30 seconds. timeThread
 * advances the elapsed-time counter every second. stopResultThread, started once a stop is
 * accepted, polls for the stop result until isCancel is cleared. The first status answer seeds the
 * counter from the order's start and end times. A finished order (status 4 from the intent, a poll
 * or the fallback query) or a successful stop result opens the record details with tag 2.
 */
package com.dallato.vehicle.ui.chartge.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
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
import com.dallato.vehicle.ui.chartge.bean.ChargingStatusBean;
import com.dallato.vehicle.ui.chartge.bean.OrderDetailsBean;
import com.dallato.vehicle.ui.chartge.bean.StatusInfoBean;
import com.dallato.vehicle.ui.chartge.bean.StopChargingBean;
import com.dallato.vehicle.ui.chartge.bean.StopResultBean;
import com.dallato.vehicle.ui.chartge.contract.ElectricPileChargingContract;
import com.dallato.vehicle.ui.chartge.dialog.PileStartFailureDialog;
import com.dallato.vehicle.ui.chartge.model.ElectricPileChargingModelImpl;
import com.dallato.vehicle.ui.chartge.presenter.ElectricPileChargingPresenterImpl;
import com.dallato.vehicle.ui.chartge.user.UserData;
import com.dallato.vehicle.ui.chartge.view.DynamicWave;
import com.dallato.vehicle.ui.main.activity.MainActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.StringUtils;

public class ElectricPileChargingActivity extends BaseMvpActivity<ElectricPileChargingPresenterImpl, ElectricPileChargingModelImpl>
        implements ElectricPileChargingContract.ElectricPileChargingView {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.no_data)
    TextView no_data;

    @BindView(R.id.tv_number)
    TextView tv_number;

    @BindView(R.id.tv_already_times)
    TextView tv_already_times;

    @BindView(R.id.tv_already_electricity)
    TextView tv_already_electricity;

    @BindView(R.id.tv_already_cost)
    TextView tv_already_cost;

    @BindView(R.id.ll_total)
    LinearLayout ll_total;

    @BindView(R.id.dw)
    DynamicWave dw;


    /**
     * Read from the intent; every request on this screen is sent with it.
     */
    private String orderNo;
    /**
     * After this window has passed since polling began, each turn of the stop-result thread also
     * asks for status info.
     */
    private long endTime =  60 * 1000;//轮询结束时间，给1分钟
    private long stopTime;//停止请求结束时间
    private int intervalTime = 5 * 1000; //轮询间隔时间
    /**
     * Elapsed time in ms, shown as text. timeThread adds to it off the UI thread, and the first
     * status answer overwrites it.
     */
    private long myChargingTime;
    /**
     * Keeps the stop-result thread looping. It is cleared by a stop result with data, by the
     * status-info answer or by a status poll that finds the order finished.
     */
    private boolean isCancel = true;
    /**
     * Lets only the first status answer set the elapsed time.
     */
    boolean isFirstTime = true;
    private long chargingTime;
    private PileStartFailureDialog failureDialog;
    /**
     * Comes from the intent. A value of 4 makes the end button open the record details instead of
     * sending a stop.
     */
    private int status;
    private Thread stopResultThread = null;
    private Thread timeThread = null;
    private Thread electThread = null;

    /**
     * Each turn requests the stop result, then sleeps 5 s. From 0 s, requests go at 0, 5, …, 55 s;
     * the check at 60 s posts the first status query. After that every turn requests again and
     * posts another query until an answer clears isCancel.
     */
    private void requestChargeResult() {

        stopTime = System.currentTimeMillis() + endTime;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                while (isCancel) {
                    mPresenter.requestStopChargingResult(orderNo);
                    try {
                        Thread.sleep(intervalTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (System.currentTimeMillis() >= stopTime) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Posted to the UI thread; the answer in showQueryStatusInfo
                                // clears isCancel.
                                mPresenter.requestQueryStatusInfo(orderNo);
                            }
                        });
                    }
                }
            }

        };
        stopResultThread = new Thread(r);
        stopResultThread.start();

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_electric_pile_charging;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    /**
     * The start screen opens this with status 2.
     */
    public static void show(Context context, String orderNo,String  number,int status) {
        Intent intent = new Intent(context, ElectricPileChargingActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("plateNumber", number);
        intent.putExtra("status",status);
        context.startActivity(intent);
    }
    @Override
    protected void initData() {
        super.initData();
        // The screen stays on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSwipeBackEnable(false);
        if(getIntent()!=null){
            orderNo = getIntent().getStringExtra("orderNo");
            status = getIntent().getIntExtra("status",0);
            // A non-empty plate in UserData is set after this one, so it wins.
            if(!StringUtils.isEmpty(getIntent().getStringExtra("plateNumber"))){
                tv_title.setText(getIntent().getStringExtra("plateNumber"));
            }

        }
        if(!StringUtils.isEmpty(UserData.scanLicensePlate)){
            tv_title.setText(UserData.scanLicensePlate);
        }
        // The first status request goes out at once. The loop breaks when an interrupt cuts its
        // sleep short, which onDestroy causes.
        electThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true){
                    mPresenter.requestStatusInfo(orderNo);
                    try {
                        Thread.sleep(30 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }

            }
        });
        electThread.start();
        // Each turn adds 1000 ms and posts the formatted time; the loop runs while
        // tv_already_times is non-null.
        timeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while(tv_already_times!=null){
                    myChargingTime = myChargingTime + 1000;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_already_times.setText(getFormatHMS(myChargingTime));
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        timeThread.start();

    }

    @NonNull
    @Override
    protected ElectricPileChargingPresenterImpl BaseMvpPresenter() {
        return new ElectricPileChargingPresenterImpl();
    }

    @OnClick({R.id.ll_back,R.id.tv_end_charging})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_end_charging:
                // Setting isCancel lets the stop-result thread started after acceptance loop. The
                // wave drawing is turned off until a stop outcome turns it back on.
                if(status==4){
                    Intent intent = new Intent(this,ChargingRecordDetailsActivity.class);
                    intent.putExtra("tag",2);
                    intent.putExtra("orderNo",orderNo);
                    startActivity(intent);
                }else {
                    isCancel = true;
                    dw.setDraw(false);
                    showWaitDialog();
                    mPresenter.requestStopCharging(orderNo);
                }

                break;
            case R.id.ll_back:
                // Hands navigation to AppManager, back to MainActivity.
                AppManager.getAppManager().returnToActivity(MainActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key finishes this screen first, then also returns to MainActivity.
        super.onBackPressed();
        AppManager.getAppManager().returnToActivity(MainActivity.class);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String error) {
        AppContext.showToast(error);
        hideWaitDialog();
    }

    @Override
    public void showOrderDetails(BaseRespose<OrderDetailsBean> result) {
    }

    @Override
    public void showStatusInfo(ChargingStatusBean result) {
        // A null answer hides the totals and shows no_data.
        if(result!=null){
            tv_number.setText(""+result.getSoc());
            if(result.getSoc()==0){
                ll_total.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.INVISIBLE);
            }else {
                ll_total.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.INVISIBLE);
            }
            tv_already_electricity.setText(result.getTotalPower()+getResources().getString(R.string.chare_pile_du));
            tv_already_cost.setText(result.getTotalMoney()+getResources().getString(R.string.chare_pile_yuan));
            // The wave height follows the state of charge reported in the same answer.
            dw.setWaveHeight(result.getSoc());

            if(isFirstTime){
                isFirstTime = false;
                myChargingTime =  TimeUtil.formatTwoDate3(result.getStartTime(),result.getEndTime());
            }
            // orderStatus 4 means finished and opens the record details for this order with tag 2,
            // once: later polls and a pending stop result then open nothing.
            if(result.getOrderStatus()==4 && isCancel){
                isCancel = false;
                Intent intent = new Intent(this,ChargingRecordDetailsActivity.class);
                intent.putExtra("tag",2);
                intent.putExtra("orderNo",orderNo);
                startActivity(intent);
            }
        }else {
            ll_total.setVisibility(View.INVISIBLE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    //时分秒
    public static String getFormatHMS(long time){
        // Splits milliseconds into hours, minutes and seconds, and leaves out the hour field when
        // it is 0. 3725000 ms is 3725 s, which prints as 01:02:05. 125000 ms prints as 02:05.
        // Hours are not wrapped, so 100 hours prints as 100:00:00.
        time=time/1000;//总秒数
        int s = (int) (time%60);//秒
        int m = (int) (time/60%60);//分
        int h = (int) (time/3600);//时
        if(h==0){
            return String.format("%02d:%02d",m,s);
        }else {
            return String.format("%02d:%02d:%02d",h,m,s);
        }

    }


    @Override
    public void showStopCharging(StopChargingBean result) {
        // A non-null answer means the stop was accepted. On a null answer the wait dialog stays up
        // and no polling starts.
        if(result!=null){
            mPresenter.requestStopChargingResult(orderNo);
            requestChargeResult();
        }
    }

    @Override
    public void showStopChargingResult(StopResultBean result) {
        // Two stop-result requests go out at once; only the first answer is acted on.
        if(result!=null && isCancel){
            dw.setDraw(true);
            dw.invalidate();
            hideWaitDialog();
            isCancel = false;
            // success 0 opens the record details; any other value shows the end-failure dialog.
            if(result.getSuccess()==0){
                Intent intent = new Intent(this,ChargingRecordDetailsActivity.class);
                intent.putExtra("tag",2);
                intent.putExtra("orderNo",orderNo);
                startActivity(intent);
            }else {
                failureDialog = new PileStartFailureDialog(this);
                failureDialog.setData(R.mipmap.ic_window_warning,getResources().getString(R.string.chare_pile_end_failure),
                        getResources().getString(R.string.chare_pile_again_end_failure));
                failureDialog.show();
            }
        }
    }

    @Override
    public void showReadChargingOrder(BaseRespose<ReadOrderBean> result) {
        // Only a result of 1 acts: it opens the main screen, then the charging list, then calls
        // finishAllActivity.
        if(result.data!=null){
            if(result.data.getResult()==1){
                MainActivity.show(this);
                ChargingListActivity.show(this);
                AppManager.getAppManager().finishAllActivity();
            }
        }
    }

    @Override
    public void showQueryStatusInfo(BaseRespose<StatusInfoBean> result) {
        // This fallback answer ends stop polling whatever the order status is.
        isCancel = false;
        hideWaitDialog();
        dw.setDraw(true);
        dw.invalidate();
        if(result.data.getOrderStatus()==4){
            Intent intent = new Intent(this,ChargingRecordDetailsActivity.class);
            intent.putExtra("tag",2);
            intent.putExtra("orderNo",orderNo);
            startActivity(intent);
        }else {
            failureDialog = new PileStartFailureDialog(this);
            failureDialog.setData(R.mipmap.ic_window_warning,getResources().getString(R.string.chare_pile_end_failure),
                    getResources().getString(R.string.chare_pile_again_end_failure));
            failureDialog.show();
        }
    }

    @Override
    public void loginError(String error, String msg) {

        // The same four codes as on the start screen lead to login; any other error only shows the
        // message.
        if ("100201".equals(error)||"100202".equals(error)
                ||"10403".equals(error)||"10404".equals(error)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(this);
            AppManager.getAppManager().finishAllActivity();
        } else {
            AppContext.showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // An interrupt cuts the thread's current sleep short. electThread breaks out of its
            // loop when that happens.
            if(stopResultThread!=null && !stopResultThread.isInterrupted()){
                stopResultThread.interrupt();
            }
            if(timeThread!=null && !timeThread.isInterrupted()){
                timeThread.interrupt();
            }
            if(electThread!=null && !electThread.isInterrupted()){
                electThread.interrupt();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
