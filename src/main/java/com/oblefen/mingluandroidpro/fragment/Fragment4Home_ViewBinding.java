/*
 * Butter Knife binding for Fragment4Home: the constructor looks up each view in the inflated
 * layout, writes it into the fragment's fields and wires seven of them to the fragment's
 * onViewClicked, and unbind reverses all of this. The binder keeps its own reference to each
 * clickable view, so unbind can still remove listeners after it has nulled the fragment's fields.
 * The constructor runs once, after the layout exists; unbind may run only once, because a second
 * call throws.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;
import com.youth.banner.Banner;

public class Fragment4Home_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private Fragment4Home target;

  /**
   * This and the six fields below each hold one clickable view so that unbind can remove its
   * listener; they are separate from the fragment's own fields, which unbind clears first.
   */
  private View ketaiView;

  private View aishaiView;

  private View ctcView;

  private View storagePowerView;

  private View loseWeightView;

  private View siweibiView;

  private View tvMoreView;

  @UiThread
  public Fragment4Home_ViewBinding(final Fragment4Home target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'mBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.ketai, "field 'mKetai' and method 'onViewClicked'");
    target.mKetai = Utils.castView(view, R.id.ketai, "field 'mKetai'", LinearLayout.class);
    ketaiView = view;
    // DebouncingOnClickListener suppresses repeated clicks that come in quick succession. All
    // seven listeners call the same onViewClicked, so that method has to tell the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aishai, "field 'mAishai' and method 'onViewClicked'");
    target.mAishai = Utils.castView(view, R.id.aishai, "field 'mAishai'", LinearLayout.class);
    aishaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctc, "field 'mCtc' and method 'onViewClicked'");
    target.mCtc = Utils.castView(view, R.id.ctc, "field 'mCtc'", LinearLayout.class);
    ctcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.storagePower, "field 'mStoragePower' and method 'onViewClicked'");
    target.mStoragePower = Utils.castView(view, R.id.storagePower, "field 'mStoragePower'", RelativeLayout.class);
    storagePowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loseWeight, "field 'mLoseWeight' and method 'onViewClicked'");
    target.mLoseWeight = Utils.castView(view, R.id.loseWeight, "field 'mLoseWeight'", RelativeLayout.class);
    loseWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siweibi, "field 'mSiweibi' and method 'onViewClicked'");
    target.mSiweibi = Utils.castView(view, R.id.siweibi, "field 'mSiweibi'", RelativeLayout.class);
    siweibiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onViewClicked'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grid, scroll view and config views, like the banner above, are bound to fields only and
    // get no listener.
    target.mGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", GridView.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ScrollView.class);
    target.config_lay = Utils.findRequiredViewAsType(source, R.id.config_lay, "field 'config_lay'", LinearLayout.class);
    target.config_text = Utils.findRequiredViewAsType(source, R.id.config_text, "field 'config_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment4Home target = this.target;
    // The target is set to null on the first call, so a second call throws IllegalStateException
    // and does not touch fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mKetai = null;
    target.mAishai = null;
    target.mCtc = null;
    target.mStoragePower = null;
    target.mLoseWeight = null;
    target.mSiweibi = null;
    target.mTvMore = null;
    target.mGridview = null;
    target.mScroll = null;
    target.config_lay = null;
    target.config_text = null;

    // Each anonymous listener captures target, so listeners are removed as well as references;
    // otherwise the views would keep the fragment reachable.
    ketaiView.setOnClickListener(null);
    ketaiView = null;
    aishaiView.setOnClickListener(null);
    aishaiView = null;
    ctcView.setOnClickListener(null);
    ctcView = null;
    storagePowerView.setOnClickListener(null);
    storagePowerView = null;
    loseWeightView.setOnClickListener(null);
    loseWeightView = null;
    siweibiView.setOnClickListener(null);
    siweibiView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
