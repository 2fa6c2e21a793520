/*
 * Binds the case list screen: the ListView with no listener, and the phone text and upload button
 * with debounced listeners that both call onViewClicked. unbind nulls the three fields and removes
 * both listeners, and throws if it is called twice.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4CaseList_ViewBinding implements Unbinder {
  private Activity4CaseList target;

  private View omtCasePhoneToView;

  private View omtCaseUploadBtnView;

  @UiThread
  public Activity4CaseList_ViewBinding(Activity4CaseList target) {
    // Uses the whole window's decor view as the lookup root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4CaseList_ViewBinding(final Activity4CaseList target, View source) {
    this.target = target;

    View view;
    target.omt_case_list = Utils.findRequiredViewAsType(source, R.id.omt_case_list, "field 'omt_case_list'", ListView.class);
    // The view is found once as a plain View and then cast; the saved reference lets unbind remove
    // the listener after the activity's field is nulled.
    view = Utils.findRequiredView(source, R.id.omt_case_phone_to, "field 'omt_case_phone_to' and method 'onViewClicked'");
    target.omt_case_phone_to = Utils.castView(view, R.id.omt_case_phone_to, "field 'omt_case_phone_to'", TextView.class);
    omtCasePhoneToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.omt_case_upload_btn, "field 'omt_case_upload_btn' and method 'onViewClicked'");
    target.omt_case_upload_btn = Utils.castView(view, R.id.omt_case_upload_btn, "field 'omt_case_upload_btn'", Button.class);
    omtCaseUploadBtnView = view;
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
    Activity4CaseList target = this.target;
    // Double unbind is rejected here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.omt_case_list = null;
    target.omt_case_phone_to = null;
    target.omt_case_upload_btn = null;

    omtCasePhoneToView.setOnClickListener(null);
    omtCasePhoneToView = null;
    omtCaseUploadBtnView.setOnClickListener(null);
    omtCaseUploadBtnView = null;
  }
}
