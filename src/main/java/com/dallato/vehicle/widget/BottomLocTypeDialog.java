/*
 * Shows a bottom sheet with a single wheel of location types from a string resource array,
 * preselected at the position given to the constructor. The constructor stores the listener and
 * the position, then inflates the layout. initView loads the labels and a parallel table of
 * numeric codes, and initData builds and styles the wheel adapter. On confirm, onClick reads the
 * wheel's current index and passes it, its label and its code to the listener, then closes.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jzxiang.pickerview.adapters.ArrayWheelAdapter;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.wheel.WheelView;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.widget.dialog.BottomDialog;

/**
 * usage : 底部弹框  位置信息页面
 */
public class BottomLocTypeDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {

    private String[] dataItems;
    private Integer[] dataItemNums = null;
    private BottomLocTypeTypeListener listener;
    private int position;//当前下标

    /**
     * 选择上传类型
     */
    public BottomLocTypeDialog(@NonNull Context context, int position, BottomLocTypeTypeListener listener) {
        super(context, true);
        setListener(listener);
        // Stored before initView runs, because initData reads it as the wheel's starting index.
        this.position = position;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_location_upload_option_bottom, null, false);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        ((TextView) view.findViewById(R.id.dialog_cancle)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.top_right)).setOnClickListener(this);
        mAccidentTypeWheel = (WheelView) view.findViewById(R.id.accident_type_wheel);
        // The labels come through the application-wide context from BaseApplication, not through
        // the dialog's context.
        dataItems = BaseApplication.context().getResources().getStringArray(R.array.vmanager_location_type);

        // The codes line up with the label array by index, so index i gives (i + 1) * 10. The
        // label array must have at most eight entries for every wheel index to have a code.
        dataItemNums = new Integer[]{10,20,30,40,50,60,70,80};
        initData(dataItems, position);
    }

    private void initData(String[] data, int defpos) {
        mResponsibTypeAdapter = new ArrayWheelAdapter<String>(getContext(), data);
        PickerConfig config = new PickerConfig();
        // Wheel rows are drawn at text size 18. Normal rows use the time picker's default text
        // color and the selected row uses black.
        config.mWheelTVSize = 18;
        config.mWheelTVNormalColor = BaseApplication.context().getResources().getColor(R.color.timetimepicker_default_text_color);
        config.mWheelTVSelectorColor = BaseApplication.context().getResources().getColor(R.color.black);
        mResponsibTypeAdapter.setConfig(config);
        mAccidentTypeWheel.setViewAdapter(mResponsibTypeAdapter);
        mAccidentTypeWheel.setCurrentItem(defpos);
        mAccidentTypeWheel.invalidate();
    }

    private WheelView mAccidentTypeWheel;
    private ArrayWheelAdapter<String> mResponsibTypeAdapter;

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancle:
                dismiss();
                break;
            case R.id.top_right:
                // With index 2 selected, the listener gets 2, the third label and code 30. dismiss
                // runs whether or not a listener is set.
                int currentItem = mAccidentTypeWheel.getCurrentItem();
                if (getListener() != null) {
                    String carBrand = dataItems[currentItem];
                    int typeNum = dataItemNums[currentItem];
                    getListener().selectedLoctionType(currentItem,carBrand,typeNum);
                }
                dismiss();
                break;
        }
    }

    public BottomLocTypeTypeListener getListener() {
        return listener;
    }

    public void setListener(BottomLocTypeTypeListener listener) {
        this.listener = listener;
    }

    public interface BottomLocTypeTypeListener {
        public void selectedLoctionType(int position, String t,int typeNum);
    }
}
