/*
 * Binds the six annotated view fields of Activity4Detection2Person to views under a layout root
 * and makes taps on call_merchants invoke the activity's onViewClicked, which starts the
 * phone-permission request. Each lookup is required, so a missing id or wrong view type fails
 * during binding. unbind may run once and reverses both the field assignments and the listener.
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

public class Activity4Detection2Person_ViewBinding implements Unbinder {
  private Activity4Detection2Person target;

  private View view2131689915;

  @UiThread
  public Activity4Detection2Person_ViewBinding(Activity4Detection2Person target) {
    // Falls back to the decor view, which holds the layout only after setContentView, matching the
    // order in the activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4Detection2Person_ViewBinding(final Activity4Detection2Person target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.call_merchants, "field 'mCallMerchants' and method 'onViewClicked'");
    target.mCallMerchants = Utils.castView(view, R.id.call_merchants, "field 'mCallMerchants'", ImageView.class);
    view2131689915 = view;
    // The debouncing listener collapses rapid repeated taps, so the permission flow is not started
    // several times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mImgPerson = Utils.findRequiredViewAsType(source, R.id.img_person, "field 'mImgPerson'", ImageView.class);
    target.mPersonName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'mPersonName'", TextView.class);
    target.mPersonTime = Utils.findRequiredViewAsType(source, R.id.person_time, "field 'mPersonTime'", TextView.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.selecttime_recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mPersonPhone = Utils.findRequiredViewAsType(source, R.id.person_phone, "field 'mPersonPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4Detection2Person target = this.target;
    // A cleared target means unbind already ran; calling it twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCallMerchants = null;
    target.mImgPerson = null;
    target.mPersonName = null;
    target.mPersonTime = null;
    target.mRecycleview = null;
    target.mPersonPhone = null;

    // Detaching the listener stops the view from keeping the anonymous listener, and through it
    // the activity, alive.
    view2131689915.setOnClickListener(null);
    view2131689915 = null;
  }
}
