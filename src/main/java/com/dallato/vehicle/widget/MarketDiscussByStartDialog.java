/*
 * Bottom dialog for a star rating plus a written comment. The star bar drives a tip text taken
 * from a string array, and the comment field shows a running character count out of 100. The
 * confirm button passes the comment and the star value, both as strings, to a
 * DiscussByStartResultListener. Only the constructor that takes a listener inflates the layout and
 * wires the views; the other two build no content.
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

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.widget.dialog.BottomDialog;

public class MarketDiscussByStartDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {

    private EditText mEtReason;
    private Context mContext;
    private KyStartBar mKyStart;
    private DiscussByStartResultListener listener = null;
    private TextView mTvStartTips;
    private TextView tv_repair_max;


    /**
     * Inflates no layout and sets no listener, so every view field stays null.
     */
    public MarketDiscussByStartDialog(@NonNull Context context, boolean cancelable) {
        super(context, cancelable);
    }

    public MarketDiscussByStartDialog(@NonNull Context context, DiscussByStartResultListener inter) {
        super(context, R.style.BottomSheetEdit);
        mContext = context;
        setListener(inter);
        this.setCanceledOnTouchOutside(false);
        final View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_market_dicussbystart_bottom, null, false);
        setContentView(contentView);
        initView(contentView);

    }

    /**
     * Like the boolean constructor, this builds no content and leaves the view fields null.
     */
    public MarketDiscussByStartDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView(View view) {
        TextView mDialogCancle = view.findViewById(R.id.dialog_cancle);
        mDialogCancle.setOnClickListener(this);
        mEtReason = view.findViewById(R.id.et_book_cancledesc);
        TextView mTvRight = (TextView) view.findViewById(R.id.top_right);
        mTvRight.setOnClickListener(this);
        mTvStartTips = (TextView) view.findViewById(R.id.tv_start_tips);
        mKyStart = (KyStartBar) view.findViewById(R.id.discuss_kystart);
        tv_repair_max = (TextView) view.findViewById(R.id.tv_repair_max);
        // Starts at 0/100 and counts up with each edit, so 12 characters show 12/100.
        tv_repair_max.setText("0/100");
        mKyStart.setIntegerMark(true);
        // Tip texts are indexed by star count minus one, so the array needs an entry for every
        // mark the bar can report.
        final String[] arrTitle = BaseApplication.context().getResources().getStringArray(R.array.market_start_scode_tips);
        mKyStart.setOnStarChangeListener(new KyStartBar.OnStarChangeListener() {


            @Override
            public void onStarChange(float mark) {
                // A zero rating is not allowed: it is raised to 1 and written back to the bar, so
                // the lowest tip shown is arrTitle[0].
                if (mark == 0.0f) {
                    mark = (float) 1;
                    mKyStart.setStarMark(mark);
                }
                // The cast truncates the mark, so 3.0 selects arrTitle[2], and a fractional 3.5
                // would select arrTitle[2] as well.
                final String titile = arrTitle[(int) mark - 1];
                // Posts the tip update to the view's message queue instead of setting the text
                // inside the star callback.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvStartTips.setText(titile);
                    }
                });
            }
        });
        // The initial rating of 5 stars is set after the change listener is attached.
        mKyStart.setStarMark(5);
        mEtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String afterStr = s.toString();
                tv_repair_max.setText(afterStr.length() + "/100");
            }
        });

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the soft keyboard for the comment field, checking first that the field has been
        // inflated.
        if (mEtReason != null) {
            TDevice.hideSoftKeyboard(mEtReason);
        }
        dialog.dismiss();
    }


    /**
     * 评价提交回调
     **/
    public interface DiscussByStartResultListener {
        void commitDiscussByStartResult(String discuss, String start);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dialog_cancle:
                dismiss();
                break;
            case R.id.top_right:
                String cancleReason = mEtReason.getText().toString();
                // The float mark as text, so 4.0f is sent as "4.0", not "4".
                String start = String.valueOf(mKyStart.getStarMark());
                // An empty comment shows a hint toast. A non-empty one is sent to the listener,
                // but the dialog is not dismissed here.
                if (cancleReason.length() > 0) {
                    if (getListener() != null) {
                        getListener().commitDiscussByStartResult(cancleReason, start);
                    }
                } else {
                    AppContext.showToast(R.string.market_record_disucss_hint);
                }
                break;
            default:
                break;
        }
    }

    public DiscussByStartResultListener getListener() {
        return listener;
    }

    public void setListener(DiscussByStartResultListener listener) {
        this.listener = listener;
    }
}
