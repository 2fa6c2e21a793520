/*
 * Binds the province picker's list and container fields from a view tree and clears them on
 * unbind. Each lookup fails if the id is missing or the view has the wrong type, and the
 * one-argument constructor searches the window's decor view.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4SelectProductProvince_ViewBinding implements Unbinder {
  private Activity4SelectProductProvince target;

  @UiThread
  public Activity4SelectProductProvince_ViewBinding(Activity4SelectProductProvince target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4SelectProductProvince_ViewBinding(Activity4SelectProductProvince target,
      View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_genders, "field 'mListView'", ListView.class);
      target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select_province, "field 'llSelect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4SelectProductProvince target = this.target;
    // target is cleared by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
      target.llSelect = null;
  }
}
