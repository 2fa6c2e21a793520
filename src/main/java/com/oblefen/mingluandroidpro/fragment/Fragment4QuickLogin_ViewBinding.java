/*
 * Binds the quick-login fragment's phone and code inputs and its two clickable views, and sends
 * both clicks to the fragment's onClick; unbind nulls the four fields and removes the listeners.
 * Because one method handles both clicks, onClick has to tell the get-code view and the submit
 * button apart by id.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Fragment4QuickLogin_ViewBinding implements Unbinder {
  private Fragment4QuickLogin target;

  private View tvGetcodeView;

  private View btnSubmitView;

  @UiThread
  public Fragment4QuickLogin_ViewBinding(final Fragment4QuickLogin target, View source) {
    this.target = target;

    View view;
    target.mEtPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'mEtPhonenumber'", EditText.class);
    target.mEtSetcode = Utils.findRequiredViewAsType(source, R.id.et_setcode, "field 'mEtSetcode'", EditText.class);
    // The id tv_getcode is bound to the field mBtnGetcode, typed as TextView; if the layout
    // changes this view to a type that is not a TextView, castView throws.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'mBtnGetcode' and method 'onClick'");
    target.mBtnGetcode = Utils.castView(view, R.id.tv_getcode, "field 'mBtnGetcode'", TextView.class);
    tvGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment4QuickLogin target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhonenumber = null;
    target.mEtSetcode = null;
    target.mBtnGetcode = null;
    target.mBtnSubmit = null;

    // The binder's saved references are used here because the fragment's fields were cleared just
    // above.
    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
