/*
 * Shows a bottom sheet with two choice rows and a cancel row, and reports the tapped choice to a
 * caller-supplied listener as an integer code. The one-argument constructor inflates the layout
 * and wires its clicks through initView. The two-argument constructor only passes the cancel flag
 * up and sets no content. A listener has to be set with setListener before a choice is tapped;
 * otherwise the tap does nothing and the sheet stays open.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.dallato.vehicle.R;
import com.dallato.vehicle.widget.dialog.BottomDialog;

/**
 * usage : 底部弹框  选择拿车方式
 */
public class BottomGetWaysDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {

    public BottomGetWaysDialog(@NonNull Context context, boolean isCancel) {
        super(context, isCancel);
    }

    public BottomGetWaysDialog(@NonNull Context context) {
        super(context, true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_select_getways, null, false);
        setContentView(view);
        initView(view);
    }

    /**
     * Sends the two choice rows to onClick on this dialog, and gives the cancel row its own
     * listener that only dismisses.
     */
    public void initView(View cancle) {
        cancle.findViewById(R.id.tv_delete).setOnClickListener(this);
        cancle.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancle.findViewById(R.id.tv_title).setOnClickListener(this);
    }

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
        // Tapping tv_title reports 20 and tv_delete reports 10. The dismiss call sits inside the
        // null check, so with no listener set the sheet stays showing.
        switch (v.getId()) {
            case R.id.tv_title:
                if (getListener() != null) {
                    getListener().OnBottomSelectWaysPosition(20);
                    dismiss();
                }
                break;
            case R.id.tv_delete:
                if (getListener() != null) {
                    getListener().OnBottomSelectWaysPosition(10);
                    dismiss();
                }
                break;
        }
    }

    private OnBottomSelectWaysListener listener;

    public OnBottomSelectWaysListener getListener() {
        return listener;
    }

    public void setListener(OnBottomSelectWaysListener listener) {
        this.listener = listener;
    }

    public interface OnBottomSelectWaysListener {

        void OnBottomSelectWaysPosition(int position);
    }
}
