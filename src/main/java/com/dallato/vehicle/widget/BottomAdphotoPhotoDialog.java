/*
 * Bottom sheet that shows a fixed layout and closes when its single OK button is tapped.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.dallato.vehicle.R;
import com.dallato.vehicle.widget.dialog.BottomDialog;

public class BottomAdphotoPhotoDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {


    /**
     * Inflates the layout and wires the OK button before returning, so the sheet is ready to show
     * right after construction.
     */
    public BottomAdphotoPhotoDialog(@NonNull Context context) {
        super(context, true);
        View view= LayoutInflater.from(getContext()).inflate(R.layout.dialog_adphoto_photo_bottom,null,false);
        setContentView(view);
        initView(view);

    }

    public void initView(View view) {
        view.findViewById(R.id.dialog_ok).setOnClickListener(this);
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
       // Calls onCancel directly with itself as the dialog, which just dismisses it; this direct
       // call raises no cancel event.
       this.onCancel(this);
    }
}
