/*
 * Finds the detail screen's XRecyclerView in the given view tree and assigns it to the activity's
 * mRecycleView. unbind clears that field and may be called only once. When only the activity is
 * given, its window's decor view serves as the root.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;

public class Activity4CheckReportDetail_ViewBinding implements Unbinder {
  private Activity4CheckReportDetail target;

  @UiThread
  public Activity4CheckReportDetail_ViewBinding(Activity4CheckReportDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4CheckReportDetail_ViewBinding(Activity4CheckReportDetail target, View source) {
    this.target = target;

    // The lookup throws instead of returning null if check_report_detail_xrecy is missing or is
    // not an XRecyclerView.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.check_report_detail_xrecy, "field 'mRecycleView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4CheckReportDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
