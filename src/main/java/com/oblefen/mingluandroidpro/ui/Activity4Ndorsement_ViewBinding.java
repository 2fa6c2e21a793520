/*
 * Assigns and clears the single button field of Activity4Ndorsement, looking it up by id under
 * either the window's decor view or a given source view.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4Ndorsement_ViewBinding implements Unbinder {
  private Activity4Ndorsement target;

  @UiThread
  public Activity4Ndorsement_ViewBinding(Activity4Ndorsement target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4Ndorsement_ViewBinding(Activity4Ndorsement target, View source) {
    this.target = target;

    target.ndorsement_to_qr_btn = Utils.findRequiredViewAsType(source, R.id.ndorsement_to_qr_btn, "field 'ndorsement_to_qr_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4Ndorsement target = this.target;
    // A second unbind throws here, because the first one sets target to null right after this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ndorsement_to_qr_btn = null;
  }
}
