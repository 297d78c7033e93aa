/*
 * Bottom dialog for cancelling one booking from a list. Each TaxiBookInfo becomes a label on a
 * wheel; the user picks one and types a reason, and the confirm button passes the chosen entry and
 * the reason to a MarketBookCancleInterf. The constructor copies the list, inflates the layout and
 * calls initView, which builds the labels in list order and hands them to initData to fill the
 * wheel. Labels and mData share the same order, so onClick uses the wheel position directly as the
 * index into mData.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jzxiang.pickerview.adapters.ArrayWheelAdapter;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.wheel.WheelView;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.ui.market.main.bean.TaxiBookInfo;
import com.dallato.vehicle.widget.dialog.BottomDialog;

import java.util.ArrayList;
import java.util.List;

public class MarketBookCancleDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {

    private EditText mEtReason;
    /**
     * The dialog's own copy, filled by the constructor. Its order must match the wheel labels
     * because onClick indexes it by wheel position.
     */
    private List<TaxiBookInfo> mData = new ArrayList<>();
    private Context mContext;
    private WheelView mBookCancleWheel = null;
    private ArrayWheelAdapter<String> mArrayWheelAdapter = null;
    private MarketBookCancleInterf marketBookCancleInterf = null;
    /**
     * Wheel labels, one per mData entry, at the same index as that entry.
     */
    private String[] dataItems;
    private TextView mTvMaxChar;


    public MarketBookCancleDialog(@NonNull Context context, List<TaxiBookInfo> list, MarketBookCancleInterf inter) {
        super(context, R.style.BottomSheetEdit);
        mContext = context;
        // Copies the elements into this dialog's own list, so later changes to the caller's list
        // do not reach it; a null list throws here.
        mData.addAll(list);
        this.setCanceledOnTouchOutside(false);
        setMarketBookCancleInterf(inter);
        final View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_marketbook_cancle, null, false);
        setContentView(contentView);
        initView(contentView);

    }

    public List<TaxiBookInfo> getmData() {
        return mData;
    }

    /**
     * Replaces the list that onClick reads from. The wheel labels built in initView are not
     * rebuilt, so a new list should keep the same count and order.
     */
    public void setmData(List<TaxiBookInfo> mData) {
        this.mData = mData;
    }

    private void initView(View view) {
        TextView mDialogCancle = view.findViewById(R.id.dialog_cancle);
        mDialogCancle.setOnClickListener(this);
        mTvMaxChar = view.findViewById(R.id.tv_repair_max);
        mEtReason = view.findViewById(R.id.et_book_cancledesc);
        TextView mTvRight = (TextView) view.findViewById(R.id.top_right);
        mTvRight.setOnClickListener(this);
        mBookCancleWheel = view.findViewById(R.id.book_user_canclewheel);
        dataItems = new String[mData.size()];
        String khTitle = BaseApplication.context().getString(R.string.market_add_usercar_khtitle);
        for (int i = 0; i < mData.size(); i++) {
            TaxiBookInfo info = mData.get(i);
            String taxiNoIndex = info.getTaxiNoIndex();
            // The string resource plus a colon is used as a format pattern with the taxi index as
            // its argument, and the customer name is appended after it.
            String infoTitle = String.format(khTitle + ":", taxiNoIndex);
            dataItems[i] = infoTitle + info.getCustomerName();
        }
        initData(dataItems);
        // Starts at 0/50. After the first edit the watcher shows the remaining count instead, so
        // 12 typed characters show 38/50.
        mTvMaxChar.setText("0/50");
        mEtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts down as 50 minus the current length, so clearing the field shows 50/50.
                int len = 50 - s.length();
                mTvMaxChar.setText(len + "/50");
            }
        });
    }

    private void initData(String[] dataItems) {
        // Sets text size 18, with one color for the selected row and another for the other rows,
        // before the adapter is attached to the wheel.
        mArrayWheelAdapter = new ArrayWheelAdapter<String>(mContext, dataItems);
        PickerConfig config = new PickerConfig();
        config.mWheelTVSize = 18;
        config.mWheelTVNormalColor = BaseApplication.context().getResources().getColor(R.color.timetimepicker_default_text_color);
        config.mWheelTVSelectorColor = BaseApplication.context().getResources().getColor(R.color.black);
        mArrayWheelAdapter.setConfig(config);
        mBookCancleWheel.setViewAdapter(mArrayWheelAdapter);
        int i = 0;
        // Selects the first entry, so confirming without scrolling sends mData.get(0).
        mBookCancleWheel.setCurrentItem(i);// 初始化时显示的数据
        mBookCancleWheel.invalidate();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the soft keyboard tied to the reason field, checking first that the field has been
        // inflated.
        if (mEtReason != null) {
            TDevice.hideSoftKeyboard(mEtReason);
        }
        dialog.dismiss();
    }

    /**
     * 取消预约回调
     **/
    public interface MarketBookCancleInterf {
        void selectCancleTaxitItem(TaxiBookInfo info, String reason);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dialog_cancle:
                dismiss();
                break;
            case R.id.top_right:
                // Wheel position, which equals the mData index because the labels were built in
                // list order.
                int parts = mBookCancleWheel.getCurrentItem();
                String cancleReason = mEtReason.getText().toString();
                // An empty reason shows a hint toast and sends nothing. The dialog stays open
                // either way; closing it is left to the callback's owner or the cancel button.
                if (cancleReason.length() > 0) {
                    if (getMarketBookCancleInterf() != null) {
                        TaxiBookInfo info = mData.get(parts);
                        getMarketBookCancleInterf().selectCancleTaxitItem(info, cancleReason);
                    }
                } else {
                    AppContext.showToast(R.string.market_record_cancle_reason_hint);
                }
                break;
            default:
                break;
        }
    }

    public MarketBookCancleInterf getMarketBookCancleInterf() {
        return marketBookCancleInterf;
    }

    public void setMarketBookCancleInterf(MarketBookCancleInterf marketBookCancleInterf) {
        this.marketBookCancleInterf = marketBookCancleInterf;
    }
}
