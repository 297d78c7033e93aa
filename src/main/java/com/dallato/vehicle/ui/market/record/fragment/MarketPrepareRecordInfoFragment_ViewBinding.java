/*
 * Butter Knife binding for MarketPrepareRecordInfoFragment. The constructor looks up fourteen
 * views by id and assigns them to the fragment's fields. It also routes clicks on five of them
 * (the driver text and the cancel, sign, discuss and call buttons) to the fragment's
 * onMarketPrepareRecordClick, which receives the clicked view. unbind reverses this: it clears the
 * fields, detaches the five listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.dallato.vehicle.ui.market.record.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class MarketPrepareRecordInfoFragment_ViewBinding implements Unbinder {
  private MarketPrepareRecordInfoFragment target;

  /**
   * These are kept so unbind can remove each listener. The fragment's own fields cannot serve for
   * this, because unbind nulls them before it detaches the listeners.
   */
  private View driverClickView;
  private View cancelClickView;
  private View signClickView;
  private View discussClickView;
  private View callClickView;

  /**
   * target is final because the anonymous click listeners capture it.
   */
  @UiThread
  public MarketPrepareRecordInfoFragment_ViewBinding(final MarketPrepareRecordInfoFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvBkCode = Utils.findRequiredViewAsType(source, R.id.tv_bkcode, "field 'mTvBkCode'", TextView.class);
    target.mTvBkStatus = Utils.findRequiredViewAsType(source, R.id.tv_bkstatus, "field 'mTvBkStatus'", TextView.class);
    target.mTvBkUtime = Utils.findRequiredViewAsType(source, R.id.tv_bkutime, "field 'mTvBkUtime'", TextView.class);
    target.mTvBkCtime = Utils.findRequiredViewAsType(source, R.id.tv_bkctime, "field 'mTvBkCtime'", TextView.class);
    target.mTvBkPlate = Utils.findRequiredViewAsType(source, R.id.tv_bkplate, "field 'mTvBkPlate'", TextView.class);
    // Views that are both bound and clickable are found with findRequiredView and then cast, so
    // the same View can also receive a listener. A missing id or a wrong type fails the binding at
    // this point.
    view = Utils.findRequiredView(source, R.id.tv_bkdriver, "field 'mTvBkDriver' and method 'onMarketPrepareRecordClick'");
    target.mTvBkDriver = Utils.castView(view, R.id.tv_bkdriver, "field 'mTvBkDriver'", TextView.class);
    driverClickView = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until its
    // re-enable post runs on the main thread, so a quick double tap calls the handler once. p0 is
    // the clicked view, so the one handler receives a different view from each of these five
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarketPrepareRecordClick(p0);
      }
    });
    // The list and the layout containers are bound only as fields and get no listener.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLLBookHeader = Utils.findRequiredViewAsType(source, R.id.ll_book_header, "field 'mLLBookHeader'", LinearLayout.class);
    target.mRlBookBottom = Utils.findRequiredViewAsType(source, R.id.rl_bk_bottom, "field 'mRlBookBottom'", RelativeLayout.class);
    target.mLLBtnRight = Utils.findRequiredViewAsType(source, R.id.ll_btn_right, "field 'mLLBtnRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancleBtn, "field 'mBtnCancle' and method 'onMarketPrepareRecordClick'");
    target.mBtnCancle = Utils.castView(view, R.id.cancleBtn, "field 'mBtnCancle'", Button.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarketPrepareRecordClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signBtn, "field 'mBtnSign' and method 'onMarketPrepareRecordClick'");
    target.mBtnSign = Utils.castView(view, R.id.signBtn, "field 'mBtnSign'", Button.class);
    signClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarketPrepareRecordClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discussBtn, "field 'mBtnDiscuss' and method 'onMarketPrepareRecordClick'");
    target.mBtnDiscuss = Utils.castView(view, R.id.discussBtn, "field 'mBtnDiscuss'", Button.class);
    discussClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarketPrepareRecordClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_call_btn, "field 'mImageBtnCall' and method 'onMarketPrepareRecordClick'");
    target.mImageBtnCall = Utils.castView(view, R.id.ib_call_btn, "field 'mImageBtnCall'", ImageButton.class);
    callClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarketPrepareRecordClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketPrepareRecordInfoFragment target = this.target;
    // A null target means unbind already ran, and the click-view fields were nulled along with it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBkCode = null;
    target.mTvBkStatus = null;
    target.mTvBkUtime = null;
    target.mTvBkCtime = null;
    target.mTvBkPlate = null;
    target.mTvBkDriver = null;
    target.mRecyclerView = null;
    target.mLLBookHeader = null;
    target.mRlBookBottom = null;
    target.mLLBtnRight = null;
    target.mBtnCancle = null;
    target.mBtnSign = null;
    target.mBtnDiscuss = null;
    target.mImageBtnCall = null;

    // Detaching the listeners stops the released views from referencing target through the
    // anonymous classes.
    driverClickView.setOnClickListener(null);
    driverClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    signClickView.setOnClickListener(null);
    signClickView = null;
    discussClickView.setOnClickListener(null);
    discussClickView = null;
    callClickView.setOnClickListener(null);
    callClickView = null;
  }
}
