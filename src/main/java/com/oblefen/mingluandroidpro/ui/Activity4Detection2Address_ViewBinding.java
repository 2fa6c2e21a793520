/*
 * Connects the fields of an Activity4Detection2Address to views found under a layout root and
 * routes taps on the call_merchants view to the activity's onViewClicked. The constructors run on
 * the UI thread after the content view is set, since every lookup is required and fails on a
 * missing id or wrong type. unbind undoes the work exactly once, clearing the fields and the click
 * listener.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4Detection2Address_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared, so a second unbind throws.
   */
  private Activity4Detection2Address target;

  /**
   * Kept only so unbind can detach the click listener from this same view.
   */
  private View view2131689915;

  @UiThread
  public Activity4Detection2Address_ViewBinding(Activity4Detection2Address target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have been
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4Detection2Address_ViewBinding(final Activity4Detection2Address target,
      View source) {
    this.target = target;

    target.mTitleImg = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'mTitleImg'", ImageView.class);
    View view;
    // Fetched as a plain View first because the same view both fills a field and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.call_merchants, "field 'mCallMerchants' and method 'onViewClicked'");
    target.mCallMerchants = Utils.castView(view, R.id.call_merchants, "field 'mCallMerchants'", ImageView.class);
    view2131689915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mSelecttimeName = Utils.findRequiredViewAsType(source, R.id.selecttime_name, "field 'mSelecttimeName'", TextView.class);
    target.mSelecttimeDescribe = Utils.findRequiredViewAsType(source, R.id.selecttime_describe, "field 'mSelecttimeDescribe'", TextView.class);
    target.mSelecttimeAddress = Utils.findRequiredViewAsType(source, R.id.selecttime_address, "field 'mSelecttimeAddress'", TextView.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.selecttime_recycleview, "field 'mRecycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4Detection2Address target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleImg = null;
    target.mCallMerchants = null;
    target.mSelecttimeName = null;
    target.mSelecttimeDescribe = null;
    target.mSelecttimeAddress = null;
    target.mRecycleview = null;

    // Removing the listener drops the anonymous class's reference to the old activity.
    view2131689915.setOnClickListener(null);
    view2131689915 = null;
  }
}
