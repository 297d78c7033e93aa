/*
 * Wires FeedBackFragment's input field, counter and commit button for Butter Knife and routes
 * commit clicks to onBtnClick. unbind clears all three fields and the click listener.
 */
package com.dallato.vehicle.ui.user.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  private View view2131296330;

  @UiThread
  public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
    this.target = target;

    View view;
    target.mEtFeedBack = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mEtFeedBack'", EditText.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_char_num, "field 'mTvNumber'", TextView.class);
    // The commit button is both a field and a click target, so it is found once as a plain View,
    // then cast to Button for the field and kept in view2131296330 for unbind.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onBtnClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view2131296330 = view;
    // Debouncing drops a second tap that follows closely, so a double tap does not submit the same
    // feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtFeedBack = null;
    target.mTvNumber = null;
    target.btnCommit = null;

    view2131296330.setOnClickListener(null);
    view2131296330 = null;
  }
}
