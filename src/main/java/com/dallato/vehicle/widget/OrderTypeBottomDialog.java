/*
 * Bottom sheet offering two order types. Tapping one reports a numeric code and the tapped view's
 * text to an OrderTypeBottomListener; the cancel entry only closes the sheet.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dallato.vehicle.R;
import com.dallato.vehicle.widget.dialog.BottomDialog;

public class OrderTypeBottomDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {

    private OrderTypeBottomListener listener;

    /**
     * Inflates no layout and registers no click listeners.
     */
    public OrderTypeBottomDialog(@NonNull Context context, boolean cancelable) {
        super(context, cancelable);
    }

    public OrderTypeBottomDialog(@NonNull Context context) {
        super(context, true);
        setContentView(LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_bottom_orderkhtype, null, false));
        // Both option views must be TextViews, because onClick casts every clicked view to
        // TextView.
        findViewById(R.id.tv_visit).setOnClickListener(this);
        findViewById(R.id.tv_other).setOnClickListener(this);
        // Cancel has its own listener, so it never reaches onClick and never produces a type.
        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderTypeBottomDialog.this.dismiss();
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

    public OrderTypeBottomListener getListener() {
        return listener;
    }

    public void setListener(OrderTypeBottomListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        TextView tv = (TextView) v;
        String tvText = tv.getText()
                .toString();
        // tv_visit gives 10 and tv_other gives 20; any other id leaves the type at 0.
        int type = 0;
        switch (v.getId()) {
            case R.id.tv_visit:
                type = 10;
                break;
            case R.id.tv_other:
                type = 20;
                break;
            default:
                break;
        }
        // Without a listener the tap is ignored and the sheet stays open. With one, the callback
        // runs first and then the sheet is dismissed.
        if (getListener() != null) {
            getListener().onSelected(type, tvText);
            dismiss();
        }
    }

    /**
     * 底部sheet控件回调
     **/
    public interface OrderTypeBottomListener {
        void onSelected(int type, String title);
    }
}
