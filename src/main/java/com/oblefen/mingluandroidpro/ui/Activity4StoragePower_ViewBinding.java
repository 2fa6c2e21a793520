/*
 * Binds an Activity4StoragePower's root layout, its service and guide tabs, the two content views
 * those tabs name and the four liangzi images. Clicks on both tabs are routed to onViewClicked.
 * The tabs are also stored as plain views, so unbind can take their listeners off after the
 * activity's fields are cleared.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.views.StoragePowerView;

public class Activity4StoragePower_ViewBinding implements Unbinder {
  private Activity4StoragePower target;

  private View storagePowerServiceTabView;

  private View storagePowerGuideTabView;

  @UiThread
  public Activity4StoragePower_ViewBinding(Activity4StoragePower target) {
    // Uses the window's decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4StoragePower_ViewBinding(final Activity4StoragePower target, View source) {
    this.target = target;

    View view;
    target.rootLay = Utils.findRequiredViewAsType(source, R.id.storage_power_root_lay, "field 'rootLay'", RelativeLayout.class);
    // Both tabs reach the same onViewClicked, which can tell them apart only by the View it
    // receives.
    view = Utils.findRequiredView(source, R.id.storage_power_service_tab, "field 'mServiceTab' and method 'onViewClicked'");
    target.mServiceTab = Utils.castView(view, R.id.storage_power_service_tab, "field 'mServiceTab'", TextView.class);
    storagePowerServiceTabView = view;
    // The debouncing listener ignores a tap made before the previous click was handled, so a quick
    // double tap on the tabs fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.storage_power_guide_tab, "field 'mGuideTab' and method 'onViewClicked'");
    target.mGuideTab = Utils.castView(view, R.id.storage_power_guide_tab, "field 'mGuideTab'", TextView.class);
    storagePowerGuideTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mServiceView is the custom StoragePowerView and mGuideView is a WebView; neither gets a
    // listener here.
    target.mServiceView = Utils.findRequiredViewAsType(source, R.id.storage_power_service, "field 'mServiceView'", StoragePowerView.class);
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.storage_power_guide, "field 'mGuideView'", WebView.class);
    target.L_wine = Utils.findRequiredViewAsType(source, R.id.liangzi_wine, "field 'L_wine'", ImageView.class);
    target.L_water = Utils.findRequiredViewAsType(source, R.id.liangzi_water, "field 'L_water'", ImageView.class);
    target.L_tea = Utils.findRequiredViewAsType(source, R.id.liangzi_tea, "field 'L_tea'", ImageView.class);
    target.L_chi = Utils.findRequiredViewAsType(source, R.id.liangzi_chi, "field 'L_chi'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4StoragePower target = this.target;
    // A second unbind throws instead of nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLay = null;
    target.mServiceTab = null;
    target.mGuideTab = null;
    target.mServiceView = null;
    target.mGuideView = null;
    target.L_wine = null;
    target.L_water = null;
    target.L_tea = null;
    target.L_chi = null;

    // Clearing the listeners lets the tab views drop the activity captured by their handlers.
    storagePowerServiceTabView.setOnClickListener(null);
    storagePowerServiceTabView = null;
    storagePowerGuideTabView.setOnClickListener(null);
    storagePowerGuideTabView = null;
  }
}
