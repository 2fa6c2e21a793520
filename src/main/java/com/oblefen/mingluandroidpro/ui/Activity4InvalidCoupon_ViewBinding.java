/*
 * Looks up the list view of Activity4InvalidCoupon by id and stores it in the activity's field,
 * then clears that field on unbind.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;

public class Activity4InvalidCoupon_ViewBinding implements Unbinder {
  private Activity4InvalidCoupon target;
  
  @UiThread
  public Activity4InvalidCoupon_ViewBinding(Activity4InvalidCoupon target) {
    // The single-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public Activity4InvalidCoupon_ViewBinding(Activity4InvalidCoupon target, View source) {
    this.target = target;
    
    // Throws if the layout has no view with this id or the view is not an XRecyclerView.
    target.mXRecyclerView=Utils.findRequiredViewAsType(source, R.id.invalid_coupon_list, "field 'mXRecyclerView'",XRecyclerView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    Activity4InvalidCoupon target = this.target;
    // unbind may run only once; the first call clears target, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.mXRecyclerView=null;
  }
}
