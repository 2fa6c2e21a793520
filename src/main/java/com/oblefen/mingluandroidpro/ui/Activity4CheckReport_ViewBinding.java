/*
 * Binds three LinearLayout rows of the check report screen; each is stored on the activity and
 * given a debounced listener calling onViewClicked, so that method has to branch on the clicked
 * view's id. unbind clears the fields first and then removes each listener through the binder's
 * saved reference.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4CheckReport_ViewBinding implements Unbinder {
  private Activity4CheckReport target;

  private View checkReportLlSiweibiView;

  private View checkReportLlFeiaiView;

  private View checkReportLlCtcView;

  @UiThread
  public Activity4CheckReport_ViewBinding(Activity4CheckReport target) {
    // Binding through the decor view needs the content view in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4CheckReport_ViewBinding(final Activity4CheckReport target, View source) {
    this.target = target;

    View view;
    // The lookup goes by id; the quoted field name only appears in the exception when the id is
    // missing or the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.check_report_ll_siweibi, "field 'll_siweibi' and method 'onViewClicked'");
    target.ll_siweibi = Utils.castView(view, R.id.check_report_ll_siweibi, "field 'll_siweibi'", LinearLayout.class);
    checkReportLlSiweibiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_report_ll_feiai, "field 'll_feiai' and method 'onViewClicked'");
    target.ll_feiai = Utils.castView(view, R.id.check_report_ll_feiai, "field 'll_feiai'", LinearLayout.class);
    checkReportLlFeiaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_report_ll_ctc, "field 'll_ctc' and method 'onViewClicked'");
    target.ll_ctc = Utils.castView(view, R.id.check_report_ll_ctc, "field 'll_ctc'", LinearLayout.class);
    checkReportLlCtcView = view;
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
    Activity4CheckReport target = this.target;
    // target is set to null before anything else, so a second unbind fails at once with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_siweibi = null;
    target.ll_feiai = null;
    target.ll_ctc = null;

    // Each listener captures the activity, so it is removed here so that the views do not keep the
    // activity reachable.
    checkReportLlSiweibiView.setOnClickListener(null);
    checkReportLlSiweibiView = null;
    checkReportLlFeiaiView.setOnClickListener(null);
    checkReportLlFeiaiView = null;
    checkReportLlCtcView.setOnClickListener(null);
    checkReportLlCtcView = null;
  }
}
