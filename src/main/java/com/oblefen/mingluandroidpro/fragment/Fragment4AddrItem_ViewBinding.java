/*
 * Binds the lv_addr ListView into Fragment4AddrItem.mListview, failing if that view is absent or
 * not a ListView, and clears the field again on unbind.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Fragment4AddrItem_ViewBinding implements Unbinder {
  private Fragment4AddrItem target;

  @UiThread
  public Fragment4AddrItem_ViewBinding(Fragment4AddrItem target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.lv_addr, "field 'mListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment4AddrItem target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
  }
}
