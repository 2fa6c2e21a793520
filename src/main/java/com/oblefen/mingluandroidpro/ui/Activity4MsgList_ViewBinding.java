/*
 * Injects three of Activity4MsgList's views, wires the leave-message button to onViewClicked, and
 * on unbind nulls those fields and removes the click listener.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;

public class Activity4MsgList_ViewBinding implements Unbinder {
  private Activity4MsgList target;

  /**
   * Kept so unbind can detach the listener from the button.
   */
  private View leaveMsgView;

  @UiThread
  public Activity4MsgList_ViewBinding(Activity4MsgList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4MsgList_ViewBinding(final Activity4MsgList target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.msglist_recycleview, "field 'mRecyclerView'", XRecyclerView.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    View view = Utils.findRequiredView(source, R.id.msglist_btn_leavemsg, "field 'mTv_LeaveMsg' and method 'onViewClicked'");
    target.mTv_LeaveMsg = Utils.castView(view, R.id.msglist_btn_leavemsg, "field 'mTv_LeaveMsg'", TextView.class);
    leaveMsgView = view;
    // The debouncing listener filters rapid repeat taps, so a double tap starts the leave-message
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLy_Empty = Utils.findRequiredViewAsType(source, R.id.msglist_empty, "field 'mLy_Empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4MsgList target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTv_LeaveMsg = null;
    target.mLy_Empty = null;

    // Removing the listener drops the button's reference back to the activity.
    leaveMsgView.setOnClickListener(null);
    leaveMsgView = null;
  }
}
