/*
 * Looks up the two views of Activity4HealthReports by id and stores them in its fields, then
 * clears those fields again on unbind.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;

public class Activity4HealthReports_ViewBinding implements Unbinder {
  private Activity4HealthReports target;
  
  @UiThread
  public Activity4HealthReports_ViewBinding(Activity4HealthReports target) {
    // The single-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public Activity4HealthReports_ViewBinding(Activity4HealthReports target, View source) {
    this.target = target;
    
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.mXRecyclerView=Utils.findRequiredViewAsType(source, R.id.health_report_list, "field 'mXRecyclerView'",XRecyclerView.class);
    target.no_tv=Utils.findRequiredViewAsType(source, R.id.no_health_report_tv, "field 'no_tv'",
        TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    Activity4HealthReports target = this.target;
    // unbind may run only once; target is cleared on the first call, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.mXRecyclerView=null;
    target.no_tv=null;
  }
}
