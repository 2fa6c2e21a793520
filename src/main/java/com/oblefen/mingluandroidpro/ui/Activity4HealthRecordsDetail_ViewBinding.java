/*
 * Connects the view fields of an Activity4HealthRecordsDetail to views in its layout, and clears
 * them again. The one-argument constructor searches the window's decor view, while the
 * two-argument form takes any root view. Each lookup throws if the id is missing or the view has
 * another type. unbind nulls every field that was set and may run only once.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;

public class Activity4HealthRecordsDetail_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a repeat unbind is detected.
   */
  private Activity4HealthRecordsDetail target;

  @UiThread
  public Activity4HealthRecordsDetail_ViewBinding(Activity4HealthRecordsDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4HealthRecordsDetail_ViewBinding(Activity4HealthRecordsDetail target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when this view is missing or
    // has the wrong type.
    target.reportTitle = Utils.findRequiredViewAsType(source, R.id.health_report_title, "field 'reportTitle'", TextView.class);
    target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.health_report_download_btn, "field 'downloadBtn'", TextView.class);
    target.openBtn = Utils.findRequiredViewAsType(source, R.id.health_report_open_btn, "field 'openBtn'", TextView.class);
    target.progressLay = Utils.findRequiredViewAsType(source, R.id.health_report_progress_rl, "field 'progressLay'", RelativeLayout.class);
    target.downloadPB = Utils.findRequiredViewAsType(source, R.id.health_report_download_pb, "field 'downloadPB'", ProgressBar.class);
    target.clearImg = Utils.findRequiredViewAsType(source, R.id.health_report_detail_iv_clear, "field 'clearImg'", ImageView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.health_report_detail_tv_progress, "field 'progressText'", TextView.class);
    target.failText = Utils.findRequiredViewAsType(source, R.id.health_report_detail_tv_fail, "field 'failText'", TextView.class);
    target.retryBtn = Utils.findRequiredViewAsType(source, R.id.health_report_detail_btn_redownload, "field 'retryBtn'", TextView.class);
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.health_report_recommend, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4HealthRecordsDetail target = this.target;
    // A second unbind fails at once instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds its views after unbinding.
    target.reportTitle = null;
    target.downloadBtn = null;
    target.openBtn = null;
    target.progressLay = null;
    target.downloadPB = null;
    target.clearImg = null;
    target.progressText = null;
    target.failText = null;
    target.retryBtn = null;
    target.mXRecyclerView = null;
  }
}
