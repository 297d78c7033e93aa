/*
 * Shows a monthly list of market car records, picking one of three record fragments by the int
 * "showType" in the launch intent, and lets the user change the month with a year-month picker
 * opened from the title bar's right text. The chosen month is held as epoch milliseconds in
 * currentSelectTime. It is set to the current time during setup and pushed to the fragment in
 * onResume. It changes when the picker returns a time that is not in the future. The fragment is
 * reached only through IMarkerRecordListInterf, and activity results received here are forwarded
 * to it.
 */
package com.dallato.vehicle.ui.market.record.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dallato.kylibrary.base.activities.BaseTitleActivity;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.record.fragment.MarkerDispatchRecordFragment;
import com.dallato.vehicle.ui.market.record.fragment.MarkerDriveOutRecordFragment;
import com.dallato.vehicle.ui.market.record.fragment.MarkerPrepareRecordFragment;
import com.dallato.vehicle.ui.market.record.interf.IMarkerRecordListInterf;

public class MarkerRecordListActivity extends BaseTitleActivity {
    /**
     * Chooses the record fragment: 0 gives prepare, 1 drive-out, 2 dispatch records; any other
     * value creates none.
     */
    private int showType = 0;
    /**
     * Epoch millis of the selected month; 0 means no month has been chosen yet.
     */
    private long currentSelectTime = 0;
    private String pageTitle = "";
    private IMarkerRecordListInterf mMarketRecordListInter;

    /**
     * Starts this screen; pageTitle is both the prefix of the bar title and the argument handed to
     * the created fragment.
     */
    public static void show(Context context, int showType, String pageTitle) {
        Intent intent = new Intent(context, MarkerRecordListActivity.class);
        intent.putExtra("showType", showType);
        intent.putExtra("title", pageTitle);
        context.startActivity(intent);
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    public int getSubViewLayout() {
        return R.layout.base_marker_activity;
    }

    @Override
    public void initSubViewData() {

        String right = BaseApplication.context().getString(R.string.market_car_record_right);
        StringBuilder stringBuilder = new StringBuilder();
        try {
            Intent intent = getIntent();
            if (intent != null) {
                pageTitle = intent.getStringExtra("title");
                showType = intent.getIntExtra("showType", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bar title is the page title followed by the suffix string, so a title "A" gives "A"
        // plus the suffix; an empty title leaves only the suffix.
        if (pageTitle.length() > 0) {
            stringBuilder.append(pageTitle);
            stringBuilder.append(right);
        } else stringBuilder.append(right);

        changeTopTitleBackGround(stringBuilder.toString(), true);
        setBaseRightText(BaseApplication.context().getString(R.string.market_car_record_mouth));
        // The fragment gets the raw page title, not the combined bar title built above.
        switch (showType) {
            case 0:
                mMarketRecordListInter = MarkerPrepareRecordFragment.newInstance(pageTitle);
                break;
            case 1:
                mMarketRecordListInter = MarkerDriveOutRecordFragment.newInstance(pageTitle);
                break;
            case 2:
                mMarketRecordListInter = MarkerDispatchRecordFragment.newInstance(pageTitle);
                break;
        }
        // The cast to Fragment works because each of the three created types is added here as a
        // Fragment.
        addFragment(R.id.main_container, (Fragment) mMarketRecordListInter);
        // Only fills in the current time when no month is held yet, so a month already in
        // currentSelectTime is kept.
        if (currentSelectTime == 0)
            setCurrentSelectTime(System.currentTimeMillis());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMarketRecordListInter != null) {
            // Runs each time the screen comes to the front, so the fragment reloads the held
            // month, which by then is at least the default set during setup.
            mMarketRecordListInter.updateRecordListBySelectedMounth(getCurrentSelectTime());
        }
    }

    @Override
    public void onBaseRightClick() {
        super.onBaseRightClick();
        // The picker opens on the month already held, not on today.
        selectRecordMounth(getCurrentSelectTime());

    }

    private void selectRecordMounth(long selectTime) {
        // Only year and month wheels are shown; the picked value still comes back as full epoch
        // milliseconds.
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextSize(12)
                .setCurrentMillseconds(selectTime)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                .setTitleStringId(getString(R.string.marker_booktime_title))
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

                        // A time later than now is refused with a message dialog, and neither the
                        // held month nor the list changes.
                        if (millseconds > System.currentTimeMillis()) {
                            DialogHelper.getMessageDialog(MarkerRecordListActivity.this, BaseApplication.context().getString(R.string.ordercar_record_time_error)).create().show();
                        } else {
                            // The month is stored only when a fragment exists, so the held month
                            // and the shown list stay in step.
                            if (mMarketRecordListInter != null) {
                                setCurrentSelectTime(millseconds);
                                mMarketRecordListInter.updateRecordListBySelectedMounth(millseconds);
                            }
                        }
                    }
                }).build();
        // The fragment manager tag "year_month" names this picker dialog.
        dialog.show(getSupportFragmentManager(), "year_month");
    }


    public long getCurrentSelectTime() {
        return currentSelectTime;
    }

    public void setCurrentSelectTime(long currentSelectTime) {
        this.currentSelectTime = currentSelectTime;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is added by this activity, so results arriving here are passed on to it by
        // a cast to Fragment.
        if (mMarketRecordListInter != null) {
            ((Fragment) mMarketRecordListInter).onActivityResult(requestCode, resultCode, data);
        }
    }
}
