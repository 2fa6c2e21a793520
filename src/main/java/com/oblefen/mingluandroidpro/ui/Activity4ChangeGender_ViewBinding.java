/*
 * Binds the gender activity's list view field from a view tree and clears it again on unbind. The
 * one-argument constructor uses the window's decor view as that tree.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4ChangeGender_ViewBinding implements Unbinder {
  private Activity4ChangeGender target;

  @UiThread
  public Activity4ChangeGender_ViewBinding(Activity4ChangeGender target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4ChangeGender_ViewBinding(Activity4ChangeGender target, View source) {
    this.target = target;

    // Looks up lv_genders under source and casts it to ListView. The quoted field description
    // labels the error thrown if the view is missing.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_genders, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4ChangeGender target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
