/*
 * Bottom confirmation dialog that shows a formatted prompt built from the given title. On confirm
 * it passes the position given at construction back through OnDriverDeleteListener. The
 * three-argument constructor stores the title and position before initView so the prompt can use
 * them, then wires the delete and cancel buttons.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.widget.dialog.BottomDialog;

/**
 * 底部弹窗
 */
public class DriverDeleteBottomDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    /**
     * List position from the caller, returned unchanged to the listener on delete.
     */
    private int currentPostion = 0;
    private TextView mTvTitle;
    private String myTitle = "";
    private OnDriverDeleteListener listener;

    public DriverDeleteBottomDialog(@NonNull Context context, String myTitle, int currentPostion) {
        super(context, true);
        this.currentPostion = currentPostion;
        this.myTitle = myTitle;
        View myView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_driver_delete, null, false);
        setContentView(myView);
        // initView reads myTitle, so the fields must be assigned before this call.
        initView(myView);
        // findViewById on the dialog only finds these buttons because setContentView has already
        // run.
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, delete neither reports nor dismisses.
                if (getListener() != null) {
                    getListener().OnDeleteDriverPosition(currentPostion);
                    dismiss();
                }
            }
        });
        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * This constructor sets no content view, title or button handlers.
     */
    public DriverDeleteBottomDialog(@NonNull Context context, boolean cancelable) {
        super(context, cancelable);
    }


    public void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        // delete_driver_tips is a format string whose placeholder is filled with myTitle; the
        // string is read from the application context.
        String string = String.format(BaseApplication.context().getString(R.string.delete_driver_tips), myTitle);
        mTvTitle.setText(string);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }


    public OnDriverDeleteListener getListener() {
        return listener;
    }

    public void setListener(OnDriverDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnDriverDeleteListener {
        void OnDeleteDriverPosition(int position);
    }

}
