/*
 * Finds the coupon list and the confirm button by id and assigns them into the activity's fields,
 * each one required and cast to its type; unbind nulls both fields, and a second call throws.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;

public class Activity4AvailableCoupon_ViewBinding implements Unbinder {
  private Activity4AvailableCoupon target;

  @UiThread
  public Activity4AvailableCoupon_ViewBinding(Activity4AvailableCoupon target) {
    // The lookup covers the whole window through the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4AvailableCoupon_ViewBinding(Activity4AvailableCoupon target, View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.available_coupon_list, "field 'mXRecyclerView'", XRecyclerView.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_to_choose_coupon_btn, "field 'sureBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4AvailableCoupon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
    target.sureBtn = null;
  }
}
