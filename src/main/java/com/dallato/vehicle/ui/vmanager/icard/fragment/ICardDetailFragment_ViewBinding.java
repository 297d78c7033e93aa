/*
 * Connects the fragment's view fields to the inflated layout and disconnects them again. The
 * constructor finds each view by its id in source, checks its type, and stores it in the matching
 * fragment field; unbind clears those fields and the stored fragment, and only the first call
 * succeeds.
 */
package com.dallato.vehicle.ui.vmanager.icard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class ICardDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null afterwards marks the bindings as already
     * cleared.
     */
    private ICardDetailFragment target;

    @UiThread
    public ICardDetailFragment_ViewBinding(ICardDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name when the id is missing or the view has
        // another type, so the layout must contain all fourteen views.
        target.mLLPicture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'mLLPicture'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvIDCardNo = Utils.findRequiredViewAsType(source, R.id.tv_idcard_no, "field 'mTvIDCardNo'", TextView.class);
        target.mTvIDCardRestMonery = Utils.findRequiredViewAsType(source, R.id.tv_iccard_restmonery, "field 'mTvIDCardRestMonery'", TextView.class);
        target.mTvIDCardType = Utils.findRequiredViewAsType(source, R.id.tv_iccard_type, "field 'mTvIDCardType'", TextView.class);
        target.mTvIDCardPlate = Utils.findRequiredViewAsType(source, R.id.tv_iccard_plate, "field 'mTvIDCardPlate'", TextView.class);
        target.mTvIDCardUserStatus = Utils.findRequiredViewAsType(source, R.id.tv_iccard_use_status, "field 'mTvIDCardUserStatus'", TextView.class);
        target.mTvIDCardMainIdCard = Utils.findRequiredViewAsType(source, R.id.tv_iccard_main_idcard, "field 'mTvIDCardMainIdCard'", TextView.class);
        target.mTvIDCardMainRest = Utils.findRequiredViewAsType(source, R.id.tv_iccard_main_rest, "field 'mTvIDCardMainRest'", TextView.class);
        target.mTvIDCardCount = Utils.findRequiredViewAsType(source, R.id.tv_iccard_count, "field 'mTvIDCardCount'", TextView.class);
        target.mTvIDCardCompany = Utils.findRequiredViewAsType(source, R.id.tv_iccard_company, "field 'mTvIDCardCompany'", TextView.class);
        target.mTvIDCardCheckUser = Utils.findRequiredViewAsType(source, R.id.tv_iccard_checkuser, "field 'mTvIDCardCheckUser'", TextView.class);
        target.mTvIDCardCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_iccard_checktime, "field 'mTvIDCardCheckTime'", TextView.class);
        target.mTvIDCardCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_iccard_checkstatus, "field 'mTvIDCardCheckStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The fragment is copied to a local before the field is cleared, so the check and the
        // nulling below act on the same object; a second call finds null and throws.
        ICardDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's handler tasks read these fields, so any task still queued after this
        // point finds them null.
        target.mLLPicture = null;
        target.mRecyclerView = null;
        target.mTvIDCardNo = null;
        target.mTvIDCardRestMonery = null;
        target.mTvIDCardType = null;
        target.mTvIDCardPlate = null;
        target.mTvIDCardUserStatus = null;
        target.mTvIDCardMainIdCard = null;
        target.mTvIDCardMainRest = null;
        target.mTvIDCardCount = null;
        target.mTvIDCardCompany = null;
        target.mTvIDCardCheckUser = null;
        target.mTvIDCardCheckTime = null;
        target.mTvIDCardCheckStatus = null;
    }
}
