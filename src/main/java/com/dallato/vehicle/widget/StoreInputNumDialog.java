/*
 * Dialog that shows two remaining stock counts and asks for a quantity. The confirm button checks
 * the entry against the first count and passes the number, along with the stored
 * WLInfoScanerBarResult, to a StoreInputNumListener. The listener receives whatever
 * setWlInfoResult stored last, so callers set it before the user confirms. Only the four-argument
 * constructor builds the view.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallato.kyscaner.widget.RxDialog;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.WLInfoScanerBarResult;

public class StoreInputNumDialog extends RxDialog {

    private TextView mTvOk;
    private TextView mTvCancle;
    private TextView mTvPcKc;
    private TextView mTvWlKc;
    private TextView mTvTitle;
    private EditText mETCkNum;
    private WLInfoScanerBarResult wlInfoResult;
    private StoreInputNumListener listener;

    /**
     * This constructor and the next build no content and leave the listener and all views null.
     */
    public StoreInputNumDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public StoreInputNumDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * wlKc fills tv_rest_kc and pcKc fills tv_rest_pc; only the pc value takes part in the limit
     * check.
     */
    public StoreInputNumDialog(Context mContext, String wlKc, String pcKc, StoreInputNumListener inputlistener) {
        super(mContext);
        setListener(inputlistener);
        initView(wlKc, pcKc);
    }

    private void initView(String wlKc, String pcKc) {
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_input_storenum_info, null);
        mTvOk = contentView.findViewById(R.id.tv_sure);
        mTvCancle = contentView.findViewById(R.id.tv_cancle);
        mTvPcKc = contentView.findViewById(R.id.tv_rest_pc);
        mTvWlKc = contentView.findViewById(R.id.tv_rest_kc);
        mTvTitle = contentView.findViewById(R.id.tv_title);
        mTvTitle.setTextIsSelectable(true);
        mETCkNum = contentView.findViewById(R.id.et_store_num);
        setContentView(contentView);
        mTvPcKc.setText(pcKc);
        mTvWlKc.setText(wlKc);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputRkNum = mETCkNum.getText()
                        .toString();
                String curPcRkNum = mTvPcKc.getText()
                        .toString();
                String curWlRkNum = mTvWlKc.getText()
                        .toString();
                // All three texts must be non-empty; otherwise the same invalid-input toast as for
                // a zero entry is shown.
                if (curPcRkNum.length() > 0 && curWlRkNum.length() > 0 && inputRkNum.length() > 0) {
                    try {
                        // intPcNum is the entered quantity and intWlNum holds the parsed pc count.
                        // Example: with pc 20, an input of 25 shows the over-limit toast, 0 shows
                        // the invalid-input toast, and 7 passes.
                        int intPcNum = Integer.parseInt(inputRkNum);
                        int intWlNum = Integer.parseInt(curPcRkNum);
                        if (intPcNum > intWlNum) {
                            AppContext.showToast(R.string.vehicle_part_input_pc_error);
                            return;
                        }
                        if (intPcNum == 0) {
                            AppContext.showToast(R.string.vehicle_part_input_no_error);
                            return;
                        }
                        // On success the dialog stays open; dismissing it is left to the listener.
                        listener.storeInputNumClick(intPcNum, getWlInfoResult());
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppContext.showToast(R.string.vehicle_part_input_no_error);
                    }
                } else {
                    AppContext.showToast(R.string.vehicle_part_input_no_error);
                }
            }
        });
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreInputNumDialog.this.dismiss();
            }
        });
    }

    public StoreInputNumListener getListener() {
        return listener;
    }

    public void setListener(StoreInputNumListener listener) {
        this.listener = listener;
    }

    public WLInfoScanerBarResult getWlInfoResult() {
        return wlInfoResult;
    }

    /**
     * Stores the scan result that is forwarded on confirm; if this is never called, the listener
     * receives null.
     */
    public void setWlInfoResult(WLInfoScanerBarResult wlInfoResult) {
        this.wlInfoResult = wlInfoResult;
    }

    public interface StoreInputNumListener {
        void storeInputNumClick(int intPcNum, WLInfoScanerBarResult wlInfoResult);
    }

}
