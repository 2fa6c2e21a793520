/*
 * Finds the forget-password screen's five views by id and stores them in the activity's fields,
 * then clears them again on unbind. findRequiredViewAsType fails if an id is missing or points to
 * a view of another type.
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

public class Activity4ForgetPassword_ViewBinding implements Unbinder {
  private Activity4ForgetPassword target;

  @UiThread
  public Activity4ForgetPassword_ViewBinding(Activity4ForgetPassword target) {
    // Looks up views from the window's decor view, which holds the whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4ForgetPassword_ViewBinding(Activity4ForgetPassword target, View source) {
    this.target = target;

    target.mInputNumber = Utils.findRequiredViewAsType(source, R.id.forgetpassword_edittext_phonenumber, "field 'mInputNumber'", EditText.class);
    target.mSetcode = Utils.findRequiredViewAsType(source, R.id.forgetpassword_edittext_setcode, "field 'mSetcode'", EditText.class);
    target.mGetcode = Utils.findRequiredViewAsType(source, R.id.forgetpassword_button_getcode, "field 'mGetcode'", TextView.class);
    target.mInputNewNumber = Utils.findRequiredViewAsType(source, R.id.forgetpassword_edittext_password, "field 'mInputNewNumber'", EditText.class);
    target.mButtonSubmit = Utils.findRequiredViewAsType(source, R.id.forgetpassword_button_submit, "field 'mButtonSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4ForgetPassword target = this.target;
    // target is nulled before the fields are cleared, so calling unbind a second time ends in this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputNumber = null;
    target.mSetcode = null;
    target.mGetcode = null;
    target.mInputNewNumber = null;
    target.mButtonSubmit = null;
  }
}
