/*
 * Supplies per-item spacing for a RecyclerView: with the top flag set, items get a small top gap
 * and a full bottom gap; otherwise mSpace pixels go on every side.
 */
package com.dallato.vehicle.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    int mSpace=0;
    boolean isSetTop=false;

    public SpaceItemDecoration(int space){
        this.mSpace=space;
    }

    public SpaceItemDecoration(int space,boolean bl){
        this.mSpace=space;
        this.isSetTop=bl;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if(isSetTop){
            // Integer division: mSpace 12 gives top 2 and bottom 12, while left and right stay 0
            // from the super call.
            outRect.top=mSpace/5;
            outRect.bottom=mSpace;
        }else{
            outRect.left=mSpace;
            outRect.right=mSpace;
            outRect.bottom=mSpace;
            outRect.top=mSpace;
        }
    }
}
