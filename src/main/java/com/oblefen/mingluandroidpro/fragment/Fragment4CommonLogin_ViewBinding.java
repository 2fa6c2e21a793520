/*
 * Binds Fragment4CommonLogin's fields to the views of its layout, failing if a view is missing or
 * of the wrong type. The graph-code image, the submit button and the forget link each get a click
 * listener that forwards to target.onClick. unbind clears the fields and detaches those listeners.
 * The three view fields keep the clickable views so their listeners can be removed later, after
 * target's own fields are nulled.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Fragment4CommonLogin_ViewBinding implements Unbinder {
  private Fragment4CommonLogin target;

  /**
   * Clickable views kept so unbind can remove their listeners.
   */
  private View view2131690148;

  private View view2131690149;

  private View view2131690146;

  @UiThread
  public Fragment4CommonLogin_ViewBinding(final Fragment4CommonLogin target, View source) {
    this.target = target;

    View view;
    target.mEtPhonenumber = Utils.findRequiredViewAsType(source, R.id.mEt_phonenumber, "field 'mEtPhonenumber'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.mEt_password, "field 'mEtPassword'", EditText.class);
    // The code field is bound as a field only; it gets no click handling.
    target.mEtSetcode = Utils.findRequiredViewAsType(source, R.id.mEt_setcode, "field 'mEtSetcode'", EditText.class);
    // One lookup serves both the field and the click listener; castView then checks the expected
    // type.
    view = Utils.findRequiredView(source, R.id.mIv_graph_code, "field 'mIvGraphCode' and method 'onClick'");
    target.mIvGraphCode = Utils.castView(view, R.id.mIv_graph_code, "field 'mIvGraphCode'", ImageView.class);
    view2131690148 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.mBtn_submit, "field 'mBtnSubmit'", Button.class);
    view2131690149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtn_forget, "field 'mMBtnForget' and method 'onClick'");
    target.mMBtnForget = Utils.castView(view, R.id.mBtn_forget, "field 'mMBtnForget'", TextView.class);
    view2131690146 = view;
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
    Fragment4CommonLogin target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhonenumber = null;
    target.mEtPassword = null;
    target.mEtSetcode = null;
    target.mIvGraphCode = null;
    target.mBtnSubmit = null;
    target.mMBtnForget = null;

    // Removing the listeners stops these views from holding on to the fragment after unbind.
    view2131690148.setOnClickListener(null);
    view2131690148 = null;
    view2131690149.setOnClickListener(null);
    view2131690149 = null;
    view2131690146.setOnClickListener(null);
    view2131690146 = null;
  }
}
