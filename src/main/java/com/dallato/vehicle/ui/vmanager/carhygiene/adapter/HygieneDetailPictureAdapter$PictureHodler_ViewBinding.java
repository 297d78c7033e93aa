/*
 * Looks up the picture row's image view by the fiv id and stores it in the holder; the lookup
 * throws if the view is missing or is not an ImageView. unbind clears that field and the stored
 * target, and a second call throws because the target is already null.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class HygieneDetailPictureAdapter$PictureHodler_ViewBinding implements Unbinder {
    private HygieneDetailPictureAdapter.PictureHodler target;

    @UiThread
    public HygieneDetailPictureAdapter$PictureHodler_ViewBinding(HygieneDetailPictureAdapter.PictureHodler target,
            View source) {
        this.target = target;

        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.fiv, "field 'mIvImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HygieneDetailPictureAdapter.PictureHodler target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
    }
}
