/*
 * Shows a title-less dialog where the user types a stop time, prefilled from nowStime, and hands
 * an accepted value to a StopTimeBackListenr. initView wires the close button and the OK button to
 * backStopTime, and adds a text watcher that recolors the field while typing whenever the number
 * falls outside 5 to 1440. backStopTime repeats that range check on OK and shows a toast for
 * empty, too large or too small input. It passes the trimmed string on and dismisses only when the
 * value is in range and a listener is set.
 */
package com.dallato.vehicle.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;

public class HistoryInputStopTimeDialog extends Dialog {


    private EditText mEtInputStopTime;
    private ImageButton mIvICross;
    private Button btnOk;
    private StopTimeBackListenr stopTimeBackListenr;
    /**
     * Initial text of the input. It is read once in initView, which runs from onCreate when the
     * dialog is first created, so set it before that.
     */
    public String nowStime = "5";

    public HistoryInputStopTimeDialog(@NonNull Context context) {
        super(context);
    }

    public HistoryInputStopTimeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected HistoryInputStopTimeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public StopTimeBackListenr getStopTimeBackListenr() {
        return stopTimeBackListenr;
    }

    public void setStopTimeBackListenr(StopTimeBackListenr stopTimeBackListenr) {
        this.stopTimeBackListenr = stopTimeBackListenr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; once content is added,
        // the window refuses feature requests.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_time);
        initView();
    }

    public void initView() {
        this.mEtInputStopTime = (EditText) findViewById(R.id.et_time_num);
        this.mIvICross = (ImageButton) findViewById(R.id.iv_close);
        this.btnOk = (Button) findViewById(R.id.dialog_ok);
        mEtInputStopTime.setText(nowStime);
        mIvICross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backStopTime(true);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backStopTime(false);
            }
        });
        mEtInputStopTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String newString = s.toString();
                    if (newString.length() > 0) {
                        // Uses the same bounds as backStopTime, so "3" or "2000" is highlighted
                        // while "5" and "1440" are not. Text that does not parse as an integer
                        // lands in the catch and keeps its previous color.
                        if (Integer.parseInt(newString) > 1440 || Integer.parseInt(newString) < 5) {
                            mEtInputStopTime.setTextColor(Color.parseColor("#FF5953"));
                        } else {
                            mEtInputStopTime.setTextColor(Color.parseColor("#000000"));
                        }
                    } else {
                        mEtInputStopTime.setTextColor(Color.parseColor("#000000"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        TDevice.setEditTextCursorLocation(mEtInputStopTime);
    }

    /**
     * 返回停留时间
     */
    private void backStopTime(boolean isClose) {
        // isClose is true from the close button, which dismisses without validating or calling
        // back, and false from OK. The text is trimmed, so " 30 " is checked and delivered as
        // "30".
        TDevice.hideSoftKeyboard(mEtInputStopTime);
        String stime = mEtInputStopTime.getText().toString().trim();
        if (isClose) {
            dismiss();
        } else {
            if (stime != null && stime.length() > 0) {
                if (Integer.parseInt(stime) > 1440) {
                    AppContext.showToast(R.string.history_stop_time_error);
                } else if (Integer.parseInt(stime) < 5) {
                    AppContext.showToast(R.string.history_stop_time_min_error);
                } else {
                    // With no listener set, a valid value is neither delivered nor does the dialog
                    // close.
                    if (stopTimeBackListenr != null) {
                        stopTimeBackListenr.backInputStopTime(stime);
                        dismiss();
                    }
                }
            } else {
                AppContext.showToast(R.string.history_stop_time_empty);
            }
        }
    }

    public interface StopTimeBackListenr {
        void backInputStopTime(String stopTime);
    }
}
