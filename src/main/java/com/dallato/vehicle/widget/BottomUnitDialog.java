/*
 * Bottom dialog with two actions that report a fixed code to OnBottomUnitistener and then dismiss:
 * 10 for tv_title and 20 for tv_delete. Only the single-argument constructor inflates the layout
 * and wires the clicks. tv_cancle just closes the dialog.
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
 * 底部弹窗
 */
public class BottomUnitDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener,
        View.OnClickListener {

    public BottomUnitDialog(@NonNull Context context, boolean cancelable) {
        super(context,cancelable);
    }

    public BottomUnitDialog(@NonNull Context context) {
        super(context, true);
        View myView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_select_unit, null, false);
        setContentView(myView);
        initView(myView);
    }


    /**
     * Title and delete share this class's onClick switch; cancel has its own listener and never
     * reaches the switch.
     */
    public void initView(View view) {
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_title).setOnClickListener(this);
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
        switch (v.getId()) {
            case R.id.tv_title:
                // With no listener set, the tap reports nothing and the dialog also stays open.
                if (getListener() != null) {
                    getListener().OnBottomUnitPosition(10);
                    dismiss();
                }
                break;
            case R.id.tv_delete:
                // 删除
                if (getListener() != null) {
                    getListener().OnBottomUnitPosition(20);
                    dismiss();
                }
                break;
        }
    }

    public OnBottomUnitistener getListener() {
        return listener;
    }

    public void setListener(OnBottomUnitistener listener) {
        this.listener = listener;
    }

    /**
     * Null until setListener is called, which leaves both action taps inert.
     */
    private OnBottomUnitistener listener;

    public interface OnBottomUnitistener {
        void OnBottomUnitPosition(int position);
    }

}
