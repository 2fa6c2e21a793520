/*
 * Injects Activity4MsgDetail's XRecyclerView field from the view tree and clears it again on
 * unbind.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;

public class Activity4MsgDetail_ViewBinding implements Unbinder {
  private Activity4MsgDetail target;

  @UiThread
  public Activity4MsgDetail_ViewBinding(Activity4MsgDetail target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4MsgDetail_ViewBinding(Activity4MsgDetail target, View source) {
    this.target = target;

    // A missing view with this id throws at bind time instead of leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.msgdetail_listview, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4MsgDetail target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
