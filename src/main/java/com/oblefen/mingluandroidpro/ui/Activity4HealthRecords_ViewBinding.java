/*
 * Binds the records screen's XRecyclerView field to the health_records_list view, taken from the
 * window's decor view unless a root is given, and clears the field on unbind, which throws if it
 * is called twice.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;

public class Activity4HealthRecords_ViewBinding implements Unbinder {
  private Activity4HealthRecords target;

  @UiThread
  public Activity4HealthRecords_ViewBinding(Activity4HealthRecords target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4HealthRecords_ViewBinding(Activity4HealthRecords target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks this id or the view there is not an XRecyclerView.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.health_records_list, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4HealthRecords target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
  }
}
