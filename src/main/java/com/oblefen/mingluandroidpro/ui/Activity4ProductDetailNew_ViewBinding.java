/*
 * Looks up the views of the product detail screen in a view tree, stores them into fields of the
 * activity, and routes clicks on ten of them to the activity's single onViewClicked method. The
 * constructor does all lookups and listener wiring in one pass, so the layout must already be in
 * place when it runs. unbind then clears every activity field and detaches every listener. The
 * binding keeps the activity and the ten clickable views as its only state, and it can be unbound
 * once.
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

public class Activity4ProductDetailNew_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which also uses it to detect a
   * second unbind call.
   */
  private Activity4ProductDetailNew target;

  /**
   * The ten clickable views are kept only so unbind can remove their listeners, because the
   * activity's field for a view may already have been changed or cleared by then.
   */
  private View lyH5detailView;
  private View lyH5aftersaleView;
  private View lyH5commentView;
  private View ivBackView;
  private View lyH5detailTopView;
  private View lyH5aftersaleTopView;
  private View lyH5commentTopView;
  private View titleBackView;
  private View lySellernameView;
  private View productDetailGoTopView;

  /**
   * Binds against the window's decor view, so lookups cover the whole window; the content view
   * must therefore be set before this is called.
   */
  @UiThread
  public Activity4ProductDetailNew_ViewBinding(Activity4ProductDetailNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an exception whose message includes the description string, so
   * a layout missing any of these ids stops binding at the first missing one.
   */
  @UiThread
  public Activity4ProductDetailNew_ViewBinding(final Activity4ProductDetailNew target,
      View source) {
    this.target = target;

    // Reused for every clickable view: it is found once, cast into the activity field, remembered
    // for unbind, and given a listener.
    View view;
    target.mTvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'mTvProductTitle'", TextView.class);
    target.mTvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'mTvNewPrice'", TextView.class);
    target.mTvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'mTvOldPrice'", TextView.class);
    target.mTvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'mTvExpress'", TextView.class);
    target.mTvBuyernum = Utils.findRequiredViewAsType(source, R.id.tv_buyernum, "field 'mTvBuyernum'", TextView.class);
    target.mTvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'mTvSellerName'", TextView.class);
    target.mTvH5detail = Utils.findRequiredViewAsType(source, R.id.tv_h5detail, "field 'mTvH5detail'", TextView.class);
    // Lookup and cast are separate steps here so that the same uncast view can also be kept in
    // lyH5detailView and given a listener.
    view = Utils.findRequiredView(source, R.id.ly_h5detail, "field 'mLyH5detail' and method 'onViewClicked'");
    target.mLyH5detail = Utils.castView(view, R.id.ly_h5detail, "field 'mLyH5detail'", RelativeLayout.class);
    lyH5detailView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same handler with the clicked view, so onViewClicked has to
        // tell the sources apart, for example by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.mTvH5aftersale = Utils.findRequiredViewAsType(source, R.id.tv_h5aftersale, "field 'mTvH5aftersale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_h5aftersale, "field 'mLyH5aftersale' and method 'onViewClicked'");
    target.mLyH5aftersale = Utils.castView(view, R.id.ly_h5aftersale, "field 'mLyH5aftersale'", RelativeLayout.class);
    lyH5aftersaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvH5comment = Utils.findRequiredViewAsType(source, R.id.tv_h5comment, "field 'mTvH5comment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_h5comment, "field 'mLyH5comment' and method 'onViewClicked'");
    target.mLyH5comment = Utils.castView(view, R.id.ly_h5comment, "field 'mLyH5comment'", RelativeLayout.class);
    lyH5commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLyTab = Utils.findRequiredViewAsType(source, R.id.ly_tab, "field 'mLyTab'", LinearLayout.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ObservableScrollView.class);
    // The back arrow in the scrolling content and the title bar's back button further down are two
    // separate views, each with its own field and listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both buy areas are bound as ViewStub instances, so the stubs must still be in the tree with
    // these ids when binding runs.
    target.mStub1 = Utils.findRequiredViewAsType(source, R.id.ll_buy1, "field 'mStub1'", ViewStub.class);
    target.mStub2 = Utils.findRequiredViewAsType(source, R.id.ll_buy2, "field 'mStub2'", ViewStub.class);
    // The Top views repeat the three tabs (detail, after-sale, comment) in a second tab row,
    // ly_tab_top, and each clickable one gets its own listener below.
    target.mTvH5detailTop = Utils.findRequiredViewAsType(source, R.id.tv_h5detail_top, "field 'mTvH5detailTop'", TextView.class);
    target.mTvH5aftersaleTop = Utils.findRequiredViewAsType(source, R.id.tv_h5aftersale_top, "field 'mTvH5aftersaleTop'", TextView.class);
    target.mTvH5commentTop = Utils.findRequiredViewAsType(source, R.id.tv_h5comment_top, "field 'mTvH5commentTop'", TextView.class);
    target.mLyTabTop = Utils.findRequiredViewAsType(source, R.id.ly_tab_top, "field 'mLyTabTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_h5detail_top, "field 'mLyH5detailTop' and method 'onViewClicked'");
    target.mLyH5detailTop = Utils.castView(view, R.id.ly_h5detail_top, "field 'mLyH5detailTop'", RelativeLayout.class);
    lyH5detailTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_h5aftersale_top, "field 'mLyH5aftersaleTop' and method 'onViewClicked'");
    target.mLyH5aftersaleTop = Utils.castView(view, R.id.ly_h5aftersale_top, "field 'mLyH5aftersaleTop'", RelativeLayout.class);
    lyH5aftersaleTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_h5comment_top, "field 'mLyH5commentTop' and method 'onViewClicked'");
    target.mLyH5commentTop = Utils.castView(view, R.id.ly_h5comment_top, "field 'mLyH5commentTop'", RelativeLayout.class);
    lyH5commentTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field named mViewPager actually holds a Banner, found under the id viewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", Banner.class);
    target.mTvRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'mTvRetry'", TextView.class);
    target.mLyError = Utils.findRequiredViewAsType(source, R.id.ly_error, "field 'mLyError'", LinearLayout.class);
    target.mTvTishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'mTvTishi'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mLyHelper = Utils.findRequiredViewAsType(source, R.id.ly_helper, "field 'mLyHelper'", RelativeLayout.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'mDetail'", RelativeLayout.class);
    target.mLyWebviewDetail = Utils.findRequiredViewAsType(source, R.id.ly_webview_detail, "field 'mLyWebviewDetail'", FrameLayout.class);
    target.mLyWebviewAftersale = Utils.findRequiredViewAsType(source, R.id.ly_webview_aftersale, "field 'mLyWebviewAftersale'", FrameLayout.class);
    target.mLyWebviewComment = Utils.findRequiredViewAsType(source, R.id.ly_webview_comment, "field 'mLyWebviewComment'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageButton.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text is found under an id that differs from the field name, so renaming one does
    // not rename the other.
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.selectcheckpoint_tv_actionbar_title, "field 'mTitleName'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_sellername, "field 'mLySellername' and method 'onViewClicked'");
    target.mLySellername = Utils.castView(view, R.id.ly_sellername, "field 'mLySellername'", LinearLayout.class);
    lySellernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.postageLay = Utils.findRequiredViewAsType(source, R.id.postage_root_lay, "field 'postageLay'", RelativeLayout.class);
    // This view has no activity field; only its listener is wired, and productDetailGoTopView is
    // the only reference that lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.product_detail_go_top, "method 'onViewClicked'");
    productDetailGoTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases every view reference held by the activity and the binding; it must run after the
   * constructor and only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    Activity4ProductDetailNew target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field work, so even if a later step throws, the binding is
    // already marked as unbound.
    this.target = null;

    // Setting the activity's fields to null drops its references to the views; code in the
    // activity that reads them after unbind will see null.
    target.mTvProductTitle = null;
    target.mTvNewPrice = null;
    target.mTvOldPrice = null;
    target.mTvExpress = null;
    target.mTvBuyernum = null;
    target.mTvSellerName = null;
    target.mTvH5detail = null;
    target.mLyH5detail = null;
    target.mTvH5aftersale = null;
    target.mLyH5aftersale = null;
    target.mTvH5comment = null;
    target.mLyH5comment = null;
    target.mLyTab = null;
    target.mScroll = null;
    target.mIvBack = null;
    target.mStub1 = null;
    target.mStub2 = null;
    target.mTvH5detailTop = null;
    target.mTvH5aftersaleTop = null;
    target.mTvH5commentTop = null;
    target.mLyTabTop = null;
    target.mLyH5detailTop = null;
    target.mLyH5aftersaleTop = null;
    target.mLyH5commentTop = null;
    target.mViewPager = null;
    target.mTvRetry = null;
    target.mLyError = null;
    target.mTvTishi = null;
    target.mProgressBar = null;
    target.mLyHelper = null;
    target.mDetail = null;
    target.mLyWebviewDetail = null;
    target.mLyWebviewAftersale = null;
    target.mLyWebviewComment = null;
    target.mTitleBack = null;
    target.mTitleName = null;
    target.mTitle = null;
    target.mLySellername = null;
    target.postageLay = null;

    // Each anonymous listener holds the activity through the captured target, so the listener is
    // removed before the view reference is dropped; otherwise a view that outlives the screen
    // would keep the activity reachable.
    lyH5detailView.setOnClickListener(null);
    lyH5detailView = null;
    lyH5aftersaleView.setOnClickListener(null);
    lyH5aftersaleView = null;
    lyH5commentView.setOnClickListener(null);
    lyH5commentView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    lyH5detailTopView.setOnClickListener(null);
    lyH5detailTopView = null;
    lyH5aftersaleTopView.setOnClickListener(null);
    lyH5aftersaleTopView = null;
    lyH5commentTopView.setOnClickListener(null);
    lyH5commentTopView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    lySellernameView.setOnClickListener(null);
    lySellernameView = null;
    // The go-top view is detached last like the others, leaving the binding with no view
    // references.
    productDetailGoTopView.setOnClickListener(null);
    productDetailGoTopView = null;
  }
}
