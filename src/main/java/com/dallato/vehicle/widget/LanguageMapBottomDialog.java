/*
 * Bottom sheet that lets the user pick either a map provider or a language from a wheel;
 * currentType 1 means language and any other value means map. The three-argument constructor
 * inflates the layout and calls initView, which chooses the title, the string array and the saved
 * starting position from KyeSharedPreference. initData then fills the wheel adapter and scrolls to
 * that position. On confirm, onClick reads the wheel's current index, reports type, index and item
 * text to OnLanguageMapListener, and dismisses, while cancel only dismisses.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jzxiang.pickerview.adapters.ArrayWheelAdapter;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.wheel.WheelView;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.utils.DataUtils;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.dallato.vehicle.widget.dialog.BottomDialog;

public class LanguageMapBottomDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {
    private WheelView mMapOrLanWheel;
    private ArrayWheelAdapter<String> mLanguageMapWheelAdapter = null;
    /**
     * Strings shown on the wheel. onClick indexes this array with the wheel's current item, so it
     * must stay the same array that was handed to the adapter.
     */
    private String[] dataItems;
    private int currentType;//0是地图，1是语言

    public LanguageMapBottomDialog(@NonNull Context context, boolean cancelable) {
        super(context, cancelable);
    }

    /**
     * Only this constructor inflates the layout and fills the wheel; the two-argument one just
     * calls the superclass.
     */
    public LanguageMapBottomDialog(@NonNull Context context, int currentType, OnLanguageMapListener languageMapListener) {
        super(context, true);
        // Listener and type are stored before initView because initView reads currentType to pick
        // the title and data.
        this.languageMapListener = languageMapListener;
        this.currentType = currentType;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_langormap_change_bottom, null, false);
        setContentView(view);

        initView(view);
    }


    private void initView(View view) {
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        TextView tvOk = view.findViewById(R.id.tv_sure);
        tvOk.setOnClickListener(this);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.toolbar);
        mMapOrLanWheel = view.findViewById(R.id.map_lan_wheel);
        int i = 0;
        String title = "";
        // The language array is loaded as the default; the map branch below replaces it, so for
        // type 0 it is loaded and then dropped.
        dataItems = BaseApplication.context().getResources().getStringArray(R.array.language_ary);
        if (currentType == 1) {
            title = getContext().getString(R.string.select_language_title);
            // Preference key 1 holds the saved language index and key 0 the saved map index; the
            // stored value becomes the wheel's starting item.
            i = KyeSharedPreference.getInstance().getUserLanguageOrMapPositionByKey(1);
        } else {
            title = getContext().getString(R.string.select_map_title);
            dataItems = BaseApplication.context().getResources().getStringArray(R.array.map_ary);
            i = KyeSharedPreference.getInstance().getUserLanguageOrMapPositionByKey(0);
        }
        tvTitle.setText(title);
        tvCancel.setText(R.string.search_cancle);
        tvOk.setText(R.string.btn_ok);
        initData(dataItems, i);
    }

    private void initData(String[] dataItems, int position) {
        mLanguageMapWheelAdapter = new ArrayWheelAdapter<>(getContext(), dataItems);
        PickerConfig config = new PickerConfig();
        // Wheel text is size 18, with unselected rows in the timetimepicker default color and the
        // selected row in black.
        config.mWheelTVSize = 18;
        config.mWheelTVNormalColor = BaseApplication.context().getResources().getColor(R.color.timetimepicker_default_text_color);
        config.mWheelTVSelectorColor = BaseApplication.context().getResources().getColor(R.color.black);
        mLanguageMapWheelAdapter.setConfig(config);
        this.mMapOrLanWheel.setViewAdapter(mLanguageMapWheelAdapter);
        this.mMapOrLanWheel.setCurrentItem(position);
        this.mMapOrLanWheel.invalidate();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }

    private OnLanguageMapListener languageMapListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // Without a listener the confirm button does nothing, not even dismiss.
                if (languageMapListener != null) {
                    int selectItem = mMapOrLanWheel.getCurrentItem();
                    Log.i("TAG", "=========ok=okokok=============" + selectItem);
                    if (currentType == 0) {
                        // In map mode this index is accepted only when DataUtils reports Google
                        // Play services available. Otherwise a toast is shown and the sheet stays
                        // open, so the user can pick another entry.
                        if (selectItem == 2) {//表示Google地图
                            boolean isGoogleMapCode = DataUtils.isGooglePlayServiceAvailable(AppContext.context());
                            if (isGoogleMapCode) {
                                languageMapListener.onItemLanguageMap(currentType, selectItem, dataItems[selectItem]);
                                dismiss();
                            } else {
                                AppContext.showToast(R.string.set_google_map_faile);
                            }
                        } else {
                            languageMapListener.onItemLanguageMap(currentType, selectItem, dataItems[selectItem]);
                            dismiss();
                        }
                    } else {
                        // Language mode, like map indices other than 2, reports the choice without
                        // extra checks.
                        languageMapListener.onItemLanguageMap(currentType, selectItem, dataItems[selectItem]);
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setLanguageMapListener(OnLanguageMapListener languageMapListener) {
        this.languageMapListener = languageMapListener;
    }

    public interface OnLanguageMapListener {
        void onItemLanguageMap(int type, int position, String key);
    }
}
