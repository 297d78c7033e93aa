/*
 * Bottom sheet offering two ad-photo choices, each pairing a fixed value code with a localized
 * title. A tap on either choice hands that pair to the registered listener and closes the sheet,
 * while the cancel row only closes it. The listener must be set with setListener before a choice
 * is tapped, or the tap does nothing.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.widget.dialog.BottomDialog;

public class AdphotoTypeBottomDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    private String[] dataItem;
    private String[] dataItemTitles;

    private OnAdphotoTypeListener listener;

    /**
     * Unlike the one-argument constructor, this one inflates no layout and wires no clicks, so the
     * sheet has no content of its own.
     */
    public AdphotoTypeBottomDialog(@NonNull Context context, boolean cancelable) {
        super(context, cancelable);
    }

    public AdphotoTypeBottomDialog(@NonNull Context context) {
        super(context, true);
        View view= LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_select_adtype,null,false);
        setContentView(view);
        // dataItemTitles and dataItem are parallel arrays: index 0 pairs the check title with
        // "10", and index 1 pairs the day title with "20".
        dataItemTitles=new String[]{BaseApplication.context().getString(R.string.vmanager_adphoto_check),BaseApplication.context().getString(R.string.vmanager_adphoto_day)};
        dataItem = new String[]{"10","20"};

        findViewById(R.id.tv_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored and the sheet stays open.
                if(getListener()!=null){
                    getListener().onAdphotoSelectedItem(dataItem[0],dataItemTitles[0]);
                    dismiss();
                }
            }
        });

        findViewById(R.id.tv_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListener()!=null){
                    getListener().onAdphotoSelectedItem(dataItem[1],dataItemTitles[1]);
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

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }

    public OnAdphotoTypeListener getListener() {
        return listener;
    }

    public void setListener(OnAdphotoTypeListener listener) {
        this.listener = listener;
    }

    public interface OnAdphotoTypeListener {
        /**
         * value receives the code from dataItem and item receives the matching title from
         * dataItemTitles.
         */
        void onAdphotoSelectedItem(String value,String item);
    }
}
