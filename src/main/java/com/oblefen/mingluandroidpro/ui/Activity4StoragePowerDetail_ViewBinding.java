/*
 * Binds twenty-one views of an Activity4StoragePowerDetail: the banner, price and buyer texts,
 * error and helper panels, scroll view, webview container and title bar. Clicks on the ly_h5detail
 * row, the back image and the title back button go to the single onViewClicked. Those three
 * clickable views are held in their own fields so unbind can remove their listeners; every other
 * view is only assigned. Construction throws if any listed id is missing from the layout, and
 * unbind nulls every field so the activity stops holding its views.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.views.ObservableScrollView;
import com.youth.banner.Banner;

public class Activity4StoragePowerDetail_ViewBinding implements Unbinder {
  private Activity4StoragePowerDetail target;

  private View lyH5detailView;

  private View ivBackView;

  private View titleBackView;

  @UiThread
  public Activity4StoragePowerDetail_ViewBinding(Activity4StoragePowerDetail target) {
    // Searches the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4StoragePowerDetail_ViewBinding(final Activity4StoragePowerDetail target, View source) {
    this.target = target;

    View view;
    // mViewPager is typed as the youth Banner widget rather than a ViewPager, so code using it
    // works through Banner's API.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", Banner.class);
    target.mTvTishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'mTvTishi'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'mTvRetry'", TextView.class);
    target.mLyError = Utils.findRequiredViewAsType(source, R.id.ly_error, "field 'mLyError'", LinearLayout.class);
    target.mLyHelper = Utils.findRequiredViewAsType(source, R.id.ly_helper, "field 'mLyHelper'", RelativeLayout.class);
    target.mTvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'mTvProductTitle'", TextView.class);
    target.mTvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'mTvNewPrice'", TextView.class);
    target.mTvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'mTvOldPrice'", TextView.class);
    target.mTvBuyerNum = Utils.findRequiredViewAsType(source, R.id.tv_buyernum, "field 'mTvBuyerNum'", TextView.class);
    target.mTvH5detail = Utils.findRequiredViewAsType(source, R.id.tv_h5detail, "field 'mTvH5detail'", TextView.class);
    // Found as a plain View so one reference can be cast into mLyH5detail, kept for unbind and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.ly_h5detail, "field 'mLyH5detail' and method 'onViewClicked'");
    target.mLyH5detail = Utils.castView(view, R.id.ly_h5detail, "field 'mLyH5detail'", LinearLayout.class);
    lyH5detailView = view;
    // All three clickable views share onViewClicked, which has to tell them apart by the view's
    // id. The debouncing listener drops a tap that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ObservableScrollView.class);
    // mStub keeps the ViewStub itself. Once the stub is inflated it leaves the view tree, so the
    // inflated layout has to be looked up separately.
    target.mStub = Utils.findRequiredViewAsType(source, R.id.ll_buy1, "field 'mStub'", ViewStub.class);
    target.mLyWebviewDetail = Utils.findRequiredViewAsType(source, R.id.ly_webview_detail, "field 'mLyWebviewDetail'", FrameLayout.class);
    target.mTvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'mTvExpress'", TextView.class);
    // iv_back and title_back both reach onViewClicked, so the two back controls are handled by the
    // same method in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.selectcheckpoint_tv_actionbar_title, "field 'mTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageButton.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", RelativeLayout.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'mDetail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4StoragePowerDetail target = this.target;
    // Calling unbind twice throws here. The target is nulled first, so a repeat call sees the
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvTishi = null;
    target.mProgressBar = null;
    target.mTvRetry = null;
    target.mLyError = null;
    target.mLyHelper = null;
    target.mTvProductTitle = null;
    target.mTvNewPrice = null;
    target.mTvOldPrice = null;
    target.mTvBuyerNum = null;
    target.mTvH5detail = null;
    target.mLyH5detail = null;
    target.mScroll = null;
    target.mStub = null;
    target.mLyWebviewDetail = null;
    target.mTvExpress = null;
    target.mIvBack = null;
    target.mTitleName = null;
    target.mTitleBack = null;
    target.mTitle = null;
    target.mDetail = null;

    // Detaching the listeners releases the activity captured by the anonymous click handlers, so
    // the views cannot keep it alive.
    lyH5detailView.setOnClickListener(null);
    lyH5detailView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
