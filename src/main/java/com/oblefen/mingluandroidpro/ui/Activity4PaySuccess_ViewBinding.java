/*
 * Wires an Activity4PaySuccess's close text, its two watch texts and its address row, and sends
 * clicks on the last three to its onClick. Each clickable view is kept in its own field so unbind
 * can remove its listener. The close text gets no listener here and is only assigned.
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

import com.oblefen.mingluandroidpro.R;

public class Activity4PaySuccess_ViewBinding implements Unbinder {
  private Activity4PaySuccess target;

  private View tvWatchScoreView;

  private View tvWatchOrderView;

  private View llAddressView;

  @UiThread
  public Activity4PaySuccess_ViewBinding(Activity4PaySuccess target) {
    // The single-argument form searches the whole window, so it is meant to run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4PaySuccess_ViewBinding(final Activity4PaySuccess target, View source) {
    this.target = target;

    View view;
    // tv_close is only looked up; any click handling for it has to be set by the activity itself.
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.paysuccess_tv_close, "field 'tv_close'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_watch_score, "field 'mTvWatchScore' and method 'onClick'");
    target.mTvWatchScore = Utils.castView(view, R.id.tv_watch_score, "field 'mTvWatchScore'", TextView.class);
    tvWatchScoreView = view;
    // ButterKnife's debouncing listener ignores a click that comes before the previous one has
    // been handled, so fast double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_watch_order, "field 'mTvWatchOrder' and method 'onClick'");
    target.mTvWatchOrder = Utils.castView(view, R.id.tv_watch_order, "field 'mTvWatchOrder'", TextView.class);
    tvWatchOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'mllAddress' and method 'onClick'");
    target.mllAddress = Utils.castView(view, R.id.ll_address, "field 'mllAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4PaySuccess target = this.target;
    // Throwing on a cleared target makes a double unbind visible. The target is nulled before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_close = null;
    target.mTvWatchScore = null;
    target.mTvWatchOrder = null;
    target.mllAddress = null;

    tvWatchScoreView.setOnClickListener(null);
    tvWatchScoreView = null;
    tvWatchOrderView.setOnClickListener(null);
    tvWatchOrderView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
  }
}
