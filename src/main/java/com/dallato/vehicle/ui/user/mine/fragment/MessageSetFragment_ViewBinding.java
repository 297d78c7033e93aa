/*
 * Wires MessageSetFragment for Butter Knife. It binds the three ToggleButton fields and attaches
 * one debounced click listener to each of the three rows. Every listener calls msgSetClick with
 * the clicked view, so the fragment can tell the rows apart by id. unbind releases the fields and
 * removes the listeners.
 */
package com.dallato.vehicle.ui.user.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.ToggleButton;
import com.dallato.vehicle.R;

public class MessageSetFragment_ViewBinding implements Unbinder {
  private MessageSetFragment target;

  /**
   * Each clickable row has its own field, kept so unbind can detach that row's listener.
   */
  private View view2131296785;

  private View view2131296786;

  private View view2131296787;

  @UiThread
  public MessageSetFragment_ViewBinding(final MessageSetFragment target, View source) {
    this.target = target;

    View view;
    target.mTbMsgReceive = Utils.findRequiredViewAsType(source, R.id.tb_mine_msg_receive, "field 'mTbMsgReceive'", ToggleButton.class);
    target.mTbShakeOpen = Utils.findRequiredViewAsType(source, R.id.tb_mine_shake_open, "field 'mTbShakeOpen'", ToggleButton.class);
    target.mTbVoviceOpen = Utils.findRequiredViewAsType(source, R.id.tb_mine_voice_open, "field 'mTbVoviceOpen'", ToggleButton.class);
    // The local view is reused for each row, so each row is stored in its own field before its
    // listener is attached.
    view = Utils.findRequiredView(source, R.id.rl_mine_msg_receive, "method 'msgSetClick'");
    view2131296785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msgSetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_shake_open, "method 'msgSetClick'");
    view2131296786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msgSetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_voice_open, "method 'msgSetClick'");
    view2131296787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msgSetClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSetFragment target = this.target;
    // A second unbind always throws, because target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbMsgReceive = null;
    target.mTbShakeOpen = null;
    target.mTbVoviceOpen = null;

    // Removing each listener stops the rows from calling into the fragment after unbind.
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
  }
}
