/*
 * Looks up the recycler view for Fragment4OrderCenter2All and assigns it to the fragment's field,
 * then clears that field on unbind.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;

public class Fragment4OrderCenter2All_ViewBinding implements Unbinder {
  private Fragment4OrderCenter2All target;

  @UiThread
  public Fragment4OrderCenter2All_ViewBinding(Fragment4OrderCenter2All target, View source) {
    this.target = target;

    // Looks up a view that must exist with id orderlist_recycleview and casts it to XRecyclerView.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.orderlist_recycleview, "field 'mRecycleView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment4OrderCenter2All target = this.target;
    // A second unbind throws, because the first unbind set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
