/*
 * Binds the fiv ImageView of a KyICardDetailPictureAdapter holder to mIvImage and clears it on
 * unbind.
 */
package com.dallato.vehicle.ui.vmanager.icard.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class KyICardDetailPictureAdapter$PictureHodler_ViewBinding implements Unbinder {
    private KyICardDetailPictureAdapter.PictureHodler target;

    @UiThread
    public KyICardDetailPictureAdapter$PictureHodler_ViewBinding(KyICardDetailPictureAdapter.PictureHodler target, View source) {
        this.target = target;

        // Throws if fiv is missing from the item view or is not an ImageView.
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.fiv, "field 'mIvImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KyICardDetailPictureAdapter.PictureHodler target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
    }
}
