/*
 * Shows a map screen where the user picks a vehicle, a start time, an end time and a stop
 * threshold, then queries that vehicle's track and draws it with its stops. The map is one of
 * three fragments chosen by a stored map type. The activity drives it through ITrackPlayInterf,
 * and the fragment calls back through IFragmentActivityInterf. A query starts at the OK button and
 * goes through NoLeakHandler message 4 to the presenter. It returns in loadHistoryListInfo, which
 * requests stop data and hands the points back to the handler as message 1; stop data comes back
 * as message 2. The displayed times, platNumInfo and the stored stop threshold are the state each
 * step reads.
 */
package com.dallato.vehicle.ui.track.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpActivity;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.HistoryInfo;
import com.dallato.vehicle.bean.HistoryStopInfo;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.ui.search.activity.SearchActivity;
import com.dallato.vehicle.ui.track.contract.HistoryContract;
import com.dallato.vehicle.ui.track.fragment.BaiduHistoryFragment;
import com.dallato.vehicle.ui.track.fragment.GaodeHistoryFragment;
import com.dallato.vehicle.ui.track.fragment.GoogleHistoryFragment;
import com.dallato.vehicle.ui.track.interf.IFragmentActivityInterf;
import com.dallato.vehicle.ui.track.interf.ITrackPlayInterf;
import com.dallato.vehicle.ui.track.model.HistoryModelImpl;
import com.dallato.vehicle.ui.track.presenter.HistoryPresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.dallato.vehicle.widget.BottomStopTimeDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @FileName: com.dallato.vehicle.ui.track.activity.HistoryActivity.java
 * @Description: 查询历史轨迹界面
 */
public class HistoryActivity extends BaseMvpActivity<HistoryPresenterImpl, HistoryModelImpl>
        implements HistoryContract.HistoryView, BottomStopTimeDialog.OnCheckItemClickListener, IFragmentActivityInterf {

    /**
     * Enabled only while the car name field holds text, through the watcher set in initData.
     */
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.tv_car_name)
    TextView mTvCarName;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_stop_time)
    TextView mTvStopTime;
    /**
     * Panel with the query inputs. It is hidden once a track is drawn, and shown again when a
     * result has too few points or when the map fragment calls resetHistory.
     */
    @BindView(R.id.ll_history_time)
    LinearLayout mHistoryInputTime;

    /**
     * Both pickers are rebuilt on every tap of their time field, so each dialog opens at the time
     * currently shown.
     */
    private TimePickerDialog mDialogTimeStart;
    private TimePickerDialog mDialogTimeEnd;

    /**
     * The map fragment, held through the interface the activity drives it by. It is created once
     * in initMapFragment and cast to Fragment when added.
     */
    private ITrackPlayInterf trackListener = null;

    /*** 车辆信息 ***/
    protected PlatNumInfo platNumInfo = null;
    /**
     * Created in initWidget. Every message here goes through handleMessage called directly, so it
     * runs at once on the caller's thread rather than through the message queue.
     */
    private NoLeakHandler noLeakHandler = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_history;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @NonNull
    @Override
    protected HistoryPresenterImpl BaseMvpPresenter() {
        return HistoryPresenterImpl.newInstance();
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    public static void show(Context context, Bundle param) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtras(param);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setSwipeBackEnable(false);
        noLeakHandler = new NoLeakHandler(this);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initMapFragment();
    }

    /**
     * Dispatches on msg.what: 1 draws track points, 2 draws stops, 3 fills the default inputs, and
     * 4 validates the inputs and starts a query. It reaches the activity through
     * HistoryActivity.this.
     */
    @SuppressLint("HandlerLeak")
    public class NoLeakHandler extends Handler {
        private WeakReference<HistoryActivity> mActivity;

        public NoLeakHandler(HistoryActivity activity) {
            mActivity = new WeakReference<HistoryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    List<HistoryInfo> listData = (List) msg.obj;
                    HistoryActivity.this.upDateHistoryList(listData);
                    break;
                case 2:
                    List<HistoryStopInfo> listStopData = (List) msg.obj;
                    HistoryActivity.this.upDateHistoryStopList(listStopData);
                    break;
                case 3:
                    HistoryActivity.this.initHistoryData();
                    break;
                case 4://点击确定开始查询
                    // The displayed times are parsed with dateFormat and reformatted with
                    // dateFormatYMDHMS, the form the presenter receives.
                    String startTime = mTvStartTime.getText().toString().trim();
                    String endTime = mTvEndTime.getText().toString().trim();
                    long startDate = TimeUtil.getDatelongMills(TimeUtil.dateFormat, startTime);
                    long endDate = TimeUtil.getDatelongMills(TimeUtil.dateFormat, endTime);
                    String endTimeConvert = TimeUtil.formatDate(endDate, TimeUtil.dateFormatYMDHMS);
                    String startTimeConvert = TimeUtil.formatDate(startDate, TimeUtil.dateFormatYMDHMS);
                    //判断开始时间与结束时间的先后
                    boolean isLarge = TimeUtil.compareTwoTime(startTimeConvert, endTimeConvert, TimeUtil.dateFormatYMDHMS);
                    // When compareTwoTime returns false, the query stops here with a toast.
                    if (!isLarge) {
                        AppContext.showToast("结束时间必须大于开始时间！");
                        return;
                    }
                    //判断时间间隔是否超过120小时
                    String diffHourTime = TimeUtil.getTimeDifferenceHour(startTimeConvert, endTimeConvert, TimeUtil.dateFormatYMDHMS);
                    // The difference arrives as a string and is parsed. For example, 08:00 on one
                    // day to 08:00 five days later gives 120 and is allowed, while ending at 08:30
                    // gives 120.5 and is rejected. Written as !(toHour <= 120), so a value that is
                    // not a number is rejected too.
                    double toHour = Double.parseDouble(diffHourTime);
                    if (!(toHour <= 120)) {//相隔超过120小时
                        AppContext.showToast(R.string.history_max_hour);
                        return;
                    }
                    if (platNumInfo != null) {
                        if (null != mPresenter) {
                            String phoneNum = platNumInfo.getDeviceMobile();
                            // A chosen vehicle must carry a device mobile number. An empty one
                            // ends the query with the unbound-device message, since that number
                            // identifies the device in the query.
                            if ("".equals(phoneNum)) {
                                AppContext.showToast(BaseApplication.context().getString(R.string.error_no_data_unbind));
                                return;
                            }
                            mPresenter.loadHistoryData(startTimeConvert, endTimeConvert, platNumInfo.getDeviceMobile());
                        }
                    } else {
                        // With no vehicle chosen, nothing is queried.
                        AppContext.showToast(R.string.tips_history_select_car);
                    }
                    break;
            }
        }
    }

    /**
     * 初始化地图fragment
     */
    public void initMapFragment() {
        // The stored map type picks the fragment: 0, 1 and 2 each select one implementation. A
        // fragment that already exists is kept.
        int showType = KyeSharedPreference.getInstance().getMapTypeKey();
        switch (showType) {
            case 0:
                if (trackListener == null) {
                    trackListener = GaodeHistoryFragment.newInstance();
                }
                break;
            case 1:
                if (trackListener == null) {
                    trackListener = BaiduHistoryFragment.newInstance();
                }
                break;
            case 2:
                if (trackListener == null) {
                    trackListener = GoogleHistoryFragment.newInstance();
                }
                break;
        }
        // The fragment gets this activity as its callback before it is added to main_container.
        trackListener.postFragmentToActivityListener(this);
        addFragment(R.id.main_container, (Fragment) trackListener);
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            Bundle param = getIntent().getExtras();
            if (null != param) {
                // The caller may pass the vehicle under "platNumInfo". A read failure is printed
                // and leaves platNumInfo null, so the user must pick a vehicle through search.
                platNumInfo = param.getParcelable("platNumInfo");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached before message 3 runs, so the plate text written by initHistoryData already
        // enables the OK button.
        mTvCarName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mBtnOk.setEnabled(true);
                } else {
                    mBtnOk.setEnabled(false);
                }
            }
        });
        // Message 3 runs initHistoryData synchronously, because handleMessage is called directly.
        Message msg = new Message();
        msg.what = 3;
        noLeakHandler.handleMessage(msg);
    }

    /**
     * 初始化数据
     */
    public void initHistoryData() {
        // Resets the stored stop threshold to "5" on every entry, so the label and later stop
        // queries start from that value.
        KyeSharedPreference.getInstance().setSelectStopTIme("5");
        // Start and end fields get defaults from TimeUtil in dateFormat, the same form that case 4
        // and the pickers parse back.
        String currentTime = TimeUtil.getNowTime(0, 0, 0, TimeUtil.dateFormat);
        String nextTime = TimeUtil.getCurrentDate(TimeUtil.dateFormat);

        if (null != platNumInfo) {
            upDateSelectedPlate(platNumInfo);
        }
        mTvStartTime.setText(currentTime);
        mTvEndTime.setText(nextTime);
        mTvStopTime.setText(String.format(getString(R.string.history_select_stop_time), KyeSharedPreference.getInstance().getSelectStopTime()));
    }

    /**
     * Both the initial extra and the search result arrive here. Setting the text also drives the
     * OK button's enabled state through the watcher.
     */
    public void upDateSelectedPlate(PlatNumInfo info) {
        this.platNumInfo = info;
        mTvCarName.setText(info.getPlateNumber());
    }

    @OnClick({R.id.left_back, R.id.tv_car_name, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_stop_time, R.id.btn_ok})
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_car_name:
                // Opens vehicle search with request code 1000; the choice returns in
                // onActivityResult.
                SearchActivity.show(this, 1000);
                break;
            case R.id.btn_ok://点击查询此时间段的轨迹
                // Runs the whole validation and query of case 4 at once.
                Message msg = new Message();
                msg.what = 4;
                noLeakHandler.handleMessage(msg);
                break;
            case R.id.tv_start_time:
                // The current text seeds the picker, so it opens on the time shown. The chosen
                // milliseconds are formatted back in dateFormat and set on the main thread.
                String oldStartDate = mTvStartTime.getText().toString().trim();
                long oldStartDateConvert = TimeUtil.getDatelongMills(TimeUtil.dateFormat, oldStartDate);
                mDialogTimeStart = new TimePickerDialog.Builder()
                        .setType(Type.MONTH_DAY_HOUR_MIN)
                        .setWheelItemTextSize(12)
                        .setCurrentMillseconds(oldStartDateConvert)
                        .setWheelItemTextNormalColor(getResources()
                                .getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                        .setTitleStringId(getString(R.string.picker_title))
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                final String text = TimeUtil.formatDate(millseconds, TimeUtil.dateFormat);
                                AppOperator.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvStartTime.setText(text);
                                    }
                                });

                            }
                        })
                        .build();
                // Both pickers are shown under the same fragment tag.
                mDialogTimeStart.show(getSupportFragmentManager(), "month_day_hour_minute");
                break;
            case R.id.tv_end_time:
                String oldEndDate = mTvEndTime.getText().toString().trim();
                long oldEndDateConvert = TimeUtil.getDatelongMills(TimeUtil.dateFormat, oldEndDate);
                mDialogTimeEnd = new TimePickerDialog.Builder()
                        .setType(Type.MONTH_DAY_HOUR_MIN)
                        .setWheelItemTextSize(12)
                        .setCurrentMillseconds(oldEndDateConvert)
                        .setTitleStringId(getString(R.string.picker_title))
                        .setWheelItemTextNormalColor(getResources()
                                .getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                final String text = TimeUtil.formatDate(millseconds, TimeUtil.dateFormat);
                                AppOperator.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvEndTime.setText(text);
                                    }
                                });
                            }
                        })
                        .build();
                mDialogTimeEnd.show(getSupportFragmentManager(), "month_day_hour_minute");
                break;
            case R.id.tv_stop_time:
                // The dialog reports the chosen threshold through checkItemTime.
                new BottomStopTimeDialog(this, this).show();
                break;
            case R.id.left_back:
                // The map fragment is told to close its history before the activity finishes.
                // onKeyDown does the same for the hardware back key.
                if (null != trackListener) {
                    trackListener.closeHistory();
                }
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    /**
     * Result of the history query. A non-empty list triggers the stop query for the same period,
     * re-reading the displayed times and the stored threshold. The list, even when empty, then
     * goes to message 1, and null only shows the empty hint.
     */
    @Override
    public void loadHistoryListInfo(List<HistoryInfo> obj) {
        if (obj != null) {
            if (obj.size() > 0) {
                if (null != mPresenter) {
                    String startTime = mTvStartTime.getText().toString().trim();
                    String endTime = mTvEndTime.getText().toString().trim();
                    long startDate = TimeUtil.getDatelongMills(TimeUtil.dateFormat, startTime);
                    long endDate = TimeUtil.getDatelongMills(TimeUtil.dateFormat, endTime);
                    String endTimeConvert = TimeUtil.formatDate(endDate, TimeUtil.dateFormatYMDHMS);
                    String startTimeConvert = TimeUtil.formatDate(startDate, TimeUtil.dateFormatYMDHMS);
                    mPresenter.loadCarStopInfo(startTimeConvert, endTimeConvert, platNumInfo.getDeviceMobile(), KyeSharedPreference.getInstance().getSelectStopTime());
                }
            }
            Message msg = new Message();
            msg.what = 1;
            msg.obj = obj;
            noLeakHandler.handleMessage(msg);
        } else {
            AppOperator.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AppContext.showToast(R.string.tips_history_null_hint);
                }
            });
        }
    }

    @Override
    public void loadHistoryStopListInfo(List<HistoryStopInfo> obj) {
        if (null != obj) {
            Message smsg = new Message();
            smsg.what = 2;
            smsg.obj = obj;
            noLeakHandler.handleMessage(smsg);
        }
    }

    /**
     * Codes 10403 and 10404 show the message, open login and call finishAllActivity. Any other
     * code only shows the message.
     */
    @Override
    public void loginError(String code, final String message) {
        if ("10403".equals(code) || "10404".equals(code)) {
            AppOperator.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AppContext.showToast(message);
                }
            });
            LoginActivity.show(this);
            AppManager.getAppManager().finishAllActivity();
        } else {
            AppOperator.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AppContext.showToast(message);
                }
            });
        }
    }

    /**
     * This callback and the ones below post their UI work to the main thread through AppOperator.
     */
    @Override
    public void showLoading() {
        AppOperator.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showWaitDialog();
            }
        });
    }

    @Override
    public void stopLoading() {
        AppOperator.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                hideWaitDialog();
            }
        });
    }

    @Override
    public void showErrorTip(final String msg) {
        AppOperator.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppContext.showToast(msg);
            }
        });
    }

    /**
     * Called by BottomStopTimeDialog with the chosen threshold; here only the label is updated.
     */
    @Override
    public void checkItemTime(final String time) {
        AppOperator.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mTvStopTime.setText(String.format(getString(R.string.history_select_stop_time), time));
            }
        });
    }

    /**
     * Matches on resultCode 1000, not requestCode, and reads the vehicle from the "platNumber"
     * extra. A missing or unreadable extra keeps the current vehicle.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000 && data != null) {
            try {
                PlatNumInfo info = data.getExtras().getParcelable("platNumber");
                if (info != null) {
                    upDateSelectedPlate(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by the map fragment to bring the input panel back.
     */
    @Override
    public void resetHistory() {
        mHistoryInputTime.setVisibility(View.VISIBLE);
    }

    /**
     * 更新历史轨迹列表
     */
    public void upDateHistoryList(List<HistoryInfo> list) {
        // At least two points are needed to draw. A null list, an empty list or one with a single
        // point shows the empty hint and keeps the inputs visible. If the map is not ready,
        // nothing is drawn and the panel stays as it was.
        if (null != list && list.size() >= 2) {
            if (isPrepareMap()) {
                trackListener.updateHistoryDataOnMap(list);
                mHistoryInputTime.setVisibility(View.GONE);
            }
        } else {
            AppContext.showToast(R.string.tips_history_null_hint);
            mHistoryInputTime.setVisibility(View.VISIBLE);
        }
    }

    public void upDateHistoryStopList(List<HistoryStopInfo> list) {
        // Stops are drawn only when the map is ready; otherwise this list is not drawn.
        if (isPrepareMap()) {
            trackListener.updateStopDataOnMap(list);
        }
    }

    /***
     * 判断是否已经加载完成了地图
     */
    public boolean isPrepareMap() {
        // Without a fragment, the map counts as not ready.
        if (null != trackListener) {
            return trackListener.isPrepareMap();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also closes the map's history before default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != trackListener) {
                trackListener.closeHistory();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
