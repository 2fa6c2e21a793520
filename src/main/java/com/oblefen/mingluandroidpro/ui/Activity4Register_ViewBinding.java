/*
 * Binds the views of the registration screen into the Activity4Register fields and clears them
 * again. The constructor fills the ten fields by resource id, and unbind later sets the same
 * fields to null. One instance serves one binding: after unbind it keeps no target and cannot be
 * reused.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4Register_ViewBinding implements Unbinder {
  private Activity4Register target;

  @UiThread
  public Activity4Register_ViewBinding(Activity4Register target) {
    // Uses the window's decor view as the root to search, so this constructor only works once the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4Register_ViewBinding(Activity4Register target, View source) {
    this.target = target;

    // ButterKnife's required lookups fail at once with an exception naming the field if an id is
    // missing from the layout or the view is not of the given class, so a layout change surfaces
    // here rather than as a null later.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.register_edittext_phonenumber, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.register_edittext_setcode, "field 'et_code'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.register_edittext_password, "field 'et_pwd'", EditText.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.register_button_submit, "field 'btn_register'", Button.class);
    target.cb_Terms = Utils.findRequiredViewAsType(source, R.id.register_checkbox_terms, "field 'cb_Terms'", CheckBox.class);
    target.tv_terms = Utils.findRequiredViewAsType(source, R.id.register_textview_terms_xieyi, "field 'tv_terms'", TextView.class);
    target.ll_terms = Utils.findRequiredViewAsType(source, R.id.register_linearlayout_terms, "field 'll_terms'", LinearLayout.class);
    // The get-code control is bound as a TextView, not a Button, so the field type in
    // Activity4Register must stay compatible with TextView.
    target.btn_getcode = Utils.findRequiredViewAsType(source, R.id.register_button_getcode, "field 'btn_getcode'", TextView.class);
    target.tv_terms_yinsi = Utils.findRequiredViewAsType(source, R.id.register_textview_terms_yinsi, "field 'tv_terms_yinsi'", TextView.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4Register target = this.target;
    // A second unbind throws instead of silently passing, because the target reference was cleared
    // by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before nulling the fields, so this binding no longer holds the activity
    // once unbinding starts.
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.et_pwd = null;
    target.btn_register = null;
    target.cb_Terms = null;
    target.tv_terms = null;
    target.ll_terms = null;
    target.btn_getcode = null;
    target.tv_terms_yinsi = null;
    target.mScroll = null;
  }
}
