/*
 * Fills the base dialog with a title, a message and one button. The button closes the dialog until
 * setSureListener replaces that action.
 */
package com.dallato.kyscaner.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dallato.vehicle.R;

/**
 * A message dialog with a title, a text and one confirm button.
 */
public class RxDialogSure extends RxDialog {
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvSure;

    public RxDialogSure(Context context) {
        super(context);
        // Inflated without a parent, so the root's own layout attributes are not applied; the
        // window size comes from RxDialog.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.kyscaner_dialog_sure, null);
        mTvTitle = view.findViewById(R.id.kyscaner_tv_title);
        mTvContent = view.findViewById(R.id.kyscaner_tv_content);
        mTvSure = view.findViewById(R.id.kyscaner_tv_sure);
        // Until a listener is set, the button just closes the dialog.
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setContentView(view);
    }

    /**
     * Writes to the layout's title view, since the window title itself is turned off in RxDialog.
     * A String argument picks this overload over Dialog.setTitle(CharSequence).
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    /**
     * Replaces the default close action, so the new listener must dismiss the dialog itself if the
     * dialog should close.
     */
    public void setSureListener(View.OnClickListener sureListener) {
        mTvSure.setOnClickListener(sureListener);
    }
}
