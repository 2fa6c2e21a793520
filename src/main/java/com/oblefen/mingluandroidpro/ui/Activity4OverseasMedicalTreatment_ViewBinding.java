/*
 * Looks up the web view, upload button and phone text in an Activity4OverseasMedicalTreatment and
 * routes clicks on the button and on the phone text to its one onViewClicked method. That method
 * can tell the two apart only by the view it receives. The two clickable views are also kept here,
 * so unbind can detach their listeners after the activity's fields are cleared.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4OverseasMedicalTreatment_ViewBinding implements Unbinder {
  private Activity4OverseasMedicalTreatment target;

  private View omtUploadBtnView;

  private View omtPhoneToView;

  @UiThread
  public Activity4OverseasMedicalTreatment_ViewBinding(Activity4OverseasMedicalTreatment target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4OverseasMedicalTreatment_ViewBinding(final Activity4OverseasMedicalTreatment target, View source) {
    this.target = target;

    View view;
    target.omt_webview = Utils.findRequiredViewAsType(source, R.id.overseas_medical_treatment_webview, "field 'omt_webview'", WebView.class);
    // Looked up as a plain View first, so one reference can be cast into the field, stored for
    // unbind and given the listener. A missing id throws rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.omt_upload_btn, "field 'omt_upload_btn' and method 'onViewClicked'");
    target.omt_upload_btn = Utils.castView(view, R.id.omt_upload_btn, "field 'omt_upload_btn'", Button.class);
    omtUploadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.omt_phone_to, "field 'omt_phone_to' and method 'onViewClicked'");
    target.omt_phone_to = Utils.castView(view, R.id.omt_phone_to, "field 'omt_phone_to'", TextView.class);
    omtPhoneToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4OverseasMedicalTreatment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.omt_webview = null;
    target.omt_upload_btn = null;
    target.omt_phone_to = null;

    // Removing the listeners drops the anonymous classes that still capture the activity, so the
    // views no longer hold it.
    omtUploadBtnView.setOnClickListener(null);
    omtUploadBtnView = null;
    omtPhoneToView.setOnClickListener(null);
    omtPhoneToView = null;
  }
}
