/*
 * Shows a bottom sheet that offers to take a photo or pick one, and forwards the chosen row to an
 * OnPhotoActionListener together with the tapped view. The one-argument constructor inflates and
 * wires the layout, while the two-argument one only forwards the cancel flag and sets no content.
 * initDialog is a separate call that builds an RxPermissionsTool request for storage read and
 * camera permissions against an Activity. Neither constructor calls it, so callers invoke it
 * themselves.
 */
package com.dallato.vehicle.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.dallato.vehicle.R;
import com.dallato.vehicle.utils.RxPermissionsTool;
import com.dallato.vehicle.widget.dialog.BottomDialog;

/**
 * usage :底部弹框 拍照动作选择界面
 */
public class BottomPhotoActionDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {


    public BottomPhotoActionDialog(@NonNull Context context, boolean isCancel) {
        super(context, isCancel);
    }

    public BottomPhotoActionDialog(@NonNull Context context) {
        super(context, true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_photo_action, null, false);
        setContentView(view);
        initView(view);
    }

    /**
     * Both action rows go to onClick on this dialog; the cancel row gets its own listener that
     * only dismisses.
     */
    public void initView(View cancle) {
        cancle.findViewById(R.id.tv_from_phto).setOnClickListener(this);
        cancle.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancle.findViewById(R.id.tv_take_phto).setOnClickListener(this);
    }

    /**
     * Takes an Activity, not the dialog's context, and adds both permissions before calling
     * initPermission.
     */
    public void initDialog(Activity context) {
        RxPermissionsTool.with(context)
                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.CAMERA)
                .initPermission();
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
        // Each action dismisses only inside the listener null check, so a tap leaves the sheet
        // open unless a listener was set through setPhotoActionListener.
        switch (v.getId()) {
            case R.id.tv_take_phto:
                //拍照
                if (getPhotoActionListener() != null) {
                    getPhotoActionListener().onTakePhotoClick(v);
                    dismiss();
                }
                break;
            case R.id.tv_from_phto:
                //选择
                if (getPhotoActionListener() != null) {
                    getPhotoActionListener().onLookPhotoClick(v);
                    dismiss();
                }
                break;
        }
    }

    private OnPhotoActionListener photoActionListener;

    public OnPhotoActionListener getPhotoActionListener() {
        return photoActionListener;
    }

    public void setPhotoActionListener(OnPhotoActionListener photoActionListener) {
        this.photoActionListener = photoActionListener;
    }

    public interface OnPhotoActionListener {
        public void onTakePhotoClick(View v);

        public void onLookPhotoClick(View v);

    }

}
