/*
 * Looks up the order screen's five filter radio buttons, their radio group and the lazy view pager
 * by id and assigns them to the activity's fields. unbind clears those fields again, and it can
 * run only once.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.views.LazyViewPager;

public class Activity4AllOrderCenter_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private Activity4AllOrderCenter target;

  @UiThread
  public Activity4AllOrderCenter_ViewBinding(Activity4AllOrderCenter target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4AllOrderCenter_ViewBinding(Activity4AllOrderCenter target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class; the quoted field
    // name goes into that error message.
    target.rbOrderAll = Utils.findRequiredViewAsType(source, R.id.rb_order_all, "field 'rbOrderAll'", RadioButton.class);
    target.rbOrderPay = Utils.findRequiredViewAsType(source, R.id.rb_order_pay, "field 'rbOrderPay'", RadioButton.class);
    target.rbOrderSend = Utils.findRequiredViewAsType(source, R.id.rb_order_send, "field 'rbOrderSend'", RadioButton.class);
    target.rbOrderGet = Utils.findRequiredViewAsType(source, R.id.rb_order_get, "field 'rbOrderGet'", RadioButton.class);
    target.rbOrderCompleted = Utils.findRequiredViewAsType(source, R.id.rb_order_completed, "field 'rbOrderCompleted'", RadioButton.class);
    target.rbOrderGroup = Utils.findRequiredViewAsType(source, R.id.rb_orderGroup, "field 'rbOrderGroup'", RadioGroup.class);
    target.mOrderPager = Utils.findRequiredViewAsType(source, R.id.view_pager_fragment, "field 'mOrderPager'", LazyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4AllOrderCenter target = this.target;
    // Calling unbind a second time fails here because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's tab and pager fields are null, so listeners that still touch
    // them would get a null pointer.
    target.rbOrderAll = null;
    target.rbOrderPay = null;
    target.rbOrderSend = null;
    target.rbOrderGet = null;
    target.rbOrderCompleted = null;
    target.rbOrderGroup = null;
    target.mOrderPager = null;
  }
}
