/*
 * Binds the three QR screen views to the activity's fields and clears them again. The one-argument
 * constructor looks them up in the window's decor view, and each lookup is required and typed, so
 * a missing or mistyped view fails at bind time. unbind nulls its target first, so a second call
 * throws IllegalStateException.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4QRcode_ViewBinding implements Unbinder {
  private Activity4QRcode target;

  @UiThread
  public Activity4QRcode_ViewBinding(Activity4QRcode target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4QRcode_ViewBinding(Activity4QRcode target, View source) {
    this.target = target;

    target.qr_img = Utils.findRequiredViewAsType(source, R.id.qr_img, "field 'qr_img'", ImageView.class);
    target.to_weixin = Utils.findRequiredViewAsType(source, R.id.share_to_weixin_btn, "field 'to_weixin'", Button.class);
    target.to_circle = Utils.findRequiredViewAsType(source, R.id.share_to_circle_btn, "field 'to_circle'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4QRcode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qr_img = null;
    target.to_weixin = null;
    target.to_circle = null;
  }
}
