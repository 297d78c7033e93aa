/*
 * Dialog that inflates the given layout with the given theme at construction and cannot be
 * dismissed by touching outside it.
 */
package com.dallato.kyupdate.widget;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    private int res;

    public BaseDialog(Context context, int themeResId, int res) {
        super(context,themeResId);
        setContentView(res);

        this.res= res;
        setCanceledOnTouchOutside(false);
    }
}
