/*
 * Shows a bottom sheet with the photo content introduction layout, whose only wired control,
 * dialog_ok, closes it.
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
 * usage :底部弹框 拍照内容介绍
 */
public class BottomHygienePhotoDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {

    public BottomHygienePhotoDialog(@NonNull Context context) {
        super(context, true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_hygiene_photo_bottom, null, false);
        setContentView(view);
        initView(view);
    }

    /**
     * Only dialog_ok gets a click listener, so onClick does not need to check the view id.
     */
    public void initView(View cancle) {
        cancle.findViewById(R.id.dialog_ok).setOnClickListener(this);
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
        // Goes through onCancel with this dialog as the argument, and onCancel calls dismiss on
        // it.
        onCancel(this);
    }
}
