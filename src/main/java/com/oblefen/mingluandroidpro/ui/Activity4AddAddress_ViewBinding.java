/*
 * Looks up the add-address screen's name, phone, region, city row, detail-address, default-address
 * checkbox and content-area views by id and assigns them to the activity's fields. unbind clears
 * those fields again, and it can run only once.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.views.ClearEditText;

public class Activity4AddAddress_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private Activity4AddAddress target;

  @UiThread
  public Activity4AddAddress_ViewBinding(Activity4AddAddress target) {
    // Uses the window's decor view as the search root, so every id is looked up across the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4AddAddress_ViewBinding(Activity4AddAddress target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // field name appears in that error.
    target.mName = Utils.findRequiredViewAsType(source, R.id.addaddress_et_name, "field 'mName'", ClearEditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.addaddress_et_phone, "field 'mPhone'", ClearEditText.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.addaddress_tv_province, "field 'mAddress'", TextView.class);
    target.addaddressLlCity = Utils.findRequiredViewAsType(source, R.id.addaddress_ll_city, "field 'addaddressLlCity'", LinearLayout.class);
    target.mDetailAddress = Utils.findRequiredViewAsType(source, R.id.addaddress_et_detail, "field 'mDetailAddress'", ClearEditText.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.editaddress_cb_default, "field 'mCheckBox'", CheckBox.class);
    target.mContentArea = Utils.findRequiredViewAsType(source, R.id.content_area, "field 'mContentArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4AddAddress target = this.target;
    // A second unbind finds the target already null and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so code touching them after unbind gets a
    // null pointer.
    target.mName = null;
    target.mPhone = null;
    target.mAddress = null;
    target.addaddressLlCity = null;
    target.mDetailAddress = null;
    target.mCheckBox = null;
    target.mContentArea = null;
  }
}
