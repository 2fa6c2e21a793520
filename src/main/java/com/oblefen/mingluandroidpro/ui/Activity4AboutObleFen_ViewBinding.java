/*
 * Binds the about screen's name and update text views and puts debounced click listeners on the
 * user-agreement and update rows, both calling onViewClicked; unbind clears the two text fields
 * and removes both listeners.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4AboutObleFen_ViewBinding implements Unbinder {
  private Activity4AboutObleFen target;

  private View lyUseragreementView;

  private View lyUpdateView;

  @UiThread
  public Activity4AboutObleFen_ViewBinding(Activity4AboutObleFen target) {
    // The one-argument form binds against the activity's decor view, so it must run after
    // setContentView or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4AboutObleFen_ViewBinding(final Activity4AboutObleFen target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvCheckUpdate = Utils.findRequiredViewAsType(source, R.id.tvCheckUpdate, "field 'mTvCheckUpdate'", TextView.class);
    // These two rows are bound only for clicks and the activity has no field for them, so the
    // binder's field is the only reference used later to remove the listener.
    view = Utils.findRequiredView(source, R.id.ly_useragreement, "method 'onViewClicked'");
    lyUseragreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_update, "method 'onViewClicked'");
    lyUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4AboutObleFen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvCheckUpdate = null;

    lyUseragreementView.setOnClickListener(null);
    lyUseragreementView = null;
    // After this the binder holds no views, and calling unbind again throws on the null target.
    lyUpdateView.setOnClickListener(null);
    lyUpdateView = null;
  }
}
