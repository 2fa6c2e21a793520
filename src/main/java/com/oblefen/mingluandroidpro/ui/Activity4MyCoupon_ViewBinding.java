/*
 * Fills five view fields of Activity4MyCoupon from a source view and clears them again on unbind.
 * The one-argument constructor passes the activity window's decor view as the source, so lookups
 * span the whole window. The two-argument one stores target first and then looks up each id, and
 * ButterKnife's findRequiredViewAsType throws if a view is absent or of another type. unbind works
 * once only.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;

public class Activity4MyCoupon_ViewBinding implements Unbinder {
  private Activity4MyCoupon target;

  @UiThread
  public Activity4MyCoupon_ViewBinding(Activity4MyCoupon target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4MyCoupon_ViewBinding(Activity4MyCoupon target, View source) {
    this.target = target;

    target.add_cou = Utils.findRequiredViewAsType(source, R.id.add_new_coupon_btn, "field 'add_cou'", TextView.class);
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_coupon_list, "field 'mXRecyclerView'", XRecyclerView.class);
    target.no_coupon_lay = Utils.findRequiredViewAsType(source, R.id.no_use_coupon_lay, "field 'no_coupon_lay'", LinearLayout.class);
    target.toInvalidPage = Utils.findRequiredViewAsType(source, R.id.go_to_invalid_coupon_btn, "field 'toInvalidPage'", TextView.class);
    target.footerToInvalidPage = Utils.findRequiredViewAsType(source, R.id.footer_go_to_invalid_coupon_btn, "field 'footerToInvalidPage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4MyCoupon target = this.target;
    // Because target is set to null just below, a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_cou = null;
    target.mXRecyclerView = null;
    target.no_coupon_lay = null;
    target.toInvalidPage = null;
    target.footerToInvalidPage = null;
  }
}
