/*
 * Finds the six views of the alter-password screen by id and assigns each to its matching activity
 * field; every view is required and cast to the field's type. unbind nulls those fields and the
 * target reference, so each binding can be cleared only once.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4AlterPassword_ViewBinding implements Unbinder {
  private Activity4AlterPassword target;

  /**
   * With this constructor, the lookup covers the activity's whole window through its decor view.
   */
  @UiThread
  public Activity4AlterPassword_ViewBinding(Activity4AlterPassword target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4AlterPassword_ViewBinding(Activity4AlterPassword target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when a view is missing or has the wrong
    // type.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.alterpwd_et_pwd_old, "field 'et_phone'", TextView.class);
    target.et_setCode = Utils.findRequiredViewAsType(source, R.id.alterpwd_ll_setcode, "field 'et_setCode'", EditText.class);
    target.btn_getCode = Utils.findRequiredViewAsType(source, R.id.alterpwd_btn_getcode, "field 'btn_getCode'", TextView.class);
    target.et_newPwd = Utils.findRequiredViewAsType(source, R.id.alterpwd_et_pwd_new, "field 'et_newPwd'", EditText.class);
    target.et_newPwd2 = Utils.findRequiredViewAsType(source, R.id.alterpwd_et_pwd_new2, "field 'et_newPwd2'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.alterpwd_btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4AlterPassword target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_setCode = null;
    target.btn_getCode = null;
    target.et_newPwd = null;
    target.et_newPwd2 = null;
    target.btn_submit = null;
  }
}
