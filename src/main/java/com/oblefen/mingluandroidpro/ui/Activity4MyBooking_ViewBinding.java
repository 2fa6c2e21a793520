/*
 * Binds an Activity4MyBooking's content layout and booking list view from its window, and clears
 * both fields again on unbind.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4MyBooking_ViewBinding implements Unbinder {
  private Activity4MyBooking target;

  @UiThread
  public Activity4MyBooking_ViewBinding(Activity4MyBooking target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4MyBooking_ViewBinding(Activity4MyBooking target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.booking_lv, "field 'mListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4MyBooking target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mListview = null;
  }
}
