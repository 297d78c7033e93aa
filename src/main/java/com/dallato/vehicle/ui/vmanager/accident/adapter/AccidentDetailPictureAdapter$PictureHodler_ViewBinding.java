/*
 * Binds a PictureHodler's mIvImage field to the fiv ImageView inside an item view and clears it
 * again on unbind. A second unbind throws IllegalStateException because target is nulled on the
 * first call.
 */
package com.dallato.vehicle.ui.vmanager.accident.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class AccidentDetailPictureAdapter$PictureHodler_ViewBinding implements Unbinder {
    private AccidentDetailPictureAdapter.PictureHodler target;

    @UiThread
    public AccidentDetailPictureAdapter$PictureHodler_ViewBinding(AccidentDetailPictureAdapter.PictureHodler pictureHodler,View source){
        this.target = pictureHodler;
        pictureHodler.mIvImage = Utils.findRequiredViewAsType(source,R.id.fiv,"field 'mIvImage'", ImageView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled before the holder's view reference is
        // cleared.
        AccidentDetailPictureAdapter.PictureHodler target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvImage = null;
    }
}
