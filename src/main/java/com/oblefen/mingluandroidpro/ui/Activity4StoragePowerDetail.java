/*
 * Shows a product detail screen. It fetches the product's base info using the id from the
 * launching intent, then fills in the title, prices and an image banner, and loads a description
 * page into a WebView built in code. onCreate must call initView before initDatas, because
 * initView sets the shop-car manager and product id that the fetch uses. The response is kept in
 * mRes4ProductBaseInfo and the image URLs in urlList; the buy dialog, the image preview and the
 * stock query that opens the checkpoint screen all read them later. A scroll listener fades the
 * title bar in once the page has reported loading.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4JsImagePre;
import com.oblefen.mingluandroidpro.bean.Bean4SelectSite;
import com.oblefen.mingluandroidpro.bean.ImageInfo;
import com.oblefen.mingluandroidpro.bean.params.Params4QueryStore2Single;
import com.oblefen.mingluandroidpro.bean.response.Res4CartCount;
import com.oblefen.mingluandroidpro.bean.response.Res4ProductBaseInfo;
import com.oblefen.mingluandroidpro.bean.response.Res4QueryStore;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4ShopCar;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.BannerImgloder;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.oblefen.mingluandroidpro.views.Dialog4AddSpCartNew;
import com.oblefen.mingluandroidpro.views.ObservableScrollView;
import com.yanzhenjie.permission.PermissionListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Registered as the scroll view's listener in initView, as the buy button's click listener, and as
 * the add-to-cart dialog's callback, whose update() refreshes the cart count.
 */
public class Activity4StoragePowerDetail extends BaseActivity implements ObservableScrollView.ScrollViewListener, View.OnClickListener, Dialog4AddSpCartNew.AddCartInterface {

    private static final String TAG = Activity4StoragePowerDetail.class.getSimpleName();
    @BindView(R.id.viewPager)
    Banner mViewPager;
    @BindView(R.id.tv_tishi)
    TextView mTvTishi;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_retry)
    TextView mTvRetry;
    @BindView(R.id.ly_error)
    LinearLayout mLyError;
    @BindView(R.id.ly_helper)
    RelativeLayout mLyHelper;
    @BindView(R.id.tv_product_title)
    TextView mTvProductTitle;
    @BindView(R.id.tv_new_price)
    TextView mTvNewPrice;
    @BindView(R.id.tv_old_price)
    TextView mTvOldPrice;
    @BindView(R.id.tv_buyernum)
    TextView mTvBuyerNum;
    @BindView(R.id.tv_h5detail)
    TextView mTvH5detail;
    @BindView(R.id.ly_h5detail)
    LinearLayout mLyH5detail;
    @BindView(R.id.scroll)
    ObservableScrollView mScroll;
    @BindView(R.id.ll_buy1)
    ViewStub mStub;
    @BindView(R.id.ly_webview_detail)
    FrameLayout mLyWebviewDetail;
    @BindView(R.id.tv_express)
    TextView mTvExpress;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.selectcheckpoint_tv_actionbar_title)
    TextView mTitleName;
    @BindView(R.id.title_back)
    ImageButton mTitleBack;
    @BindView(R.id.title)
    RelativeLayout mTitle;
    @BindView(R.id.detail)
    RelativeLayout mDetail;
    /**
     * Read from the intent in initView; every base-info request in initDatas sends it.
     */
    private String mProductId;
    private TextView mLyShare;
    private Mana4ShopCar manager;
    /**
     * Holds the last base-info response; the buy dialog and getData4QueryState both read
     * productInfo from it, so it must be loaded before either runs.
     */
    private Res4ProductBaseInfo mRes4ProductBaseInfo;
    private TextView mTvBuyItNow;
    private Dialog4AddSpCartNew mAddCartNew;
    private Drawable mDrawable_green;
    private Drawable mDrawable_nocolor;
    // 预览用的list
    private List<String> urlList = new ArrayList<>();
    //跳转的站点类型
    private int mSiteType = 1;
    /**
     * Carries the image URLs and the tapped index into jumpImagePrivew.
     */
    private Bean4JsImagePre bean4JsImagePre = new Bean4JsImagePre();
    //是否加载完成
    private int mIsLoadFinish = 0;
    private WebView mWebviewDetail;
    private final static String IMAGE_INFO = "IMAGE_INFO";
    private final static String CURRENT_ITEM = "CURRENT_ITEM";
    private final static String PRODUCT_ID = "PRODUCT_ID";
    private final static String FLAG_TYPE = "FLAG_TYPE";

    //权限申请相关
    private final int REQUEST_CODE_PERMISSION_SD = 100;  // 自定义的权限请求码
    //权限申请监听
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。
            switch (requestCode) {
                // Only the request code declared above triggers the query on success; other codes
                // do nothing here.
                case REQUEST_CODE_PERMISSION_SD:
                    getData4QueryState();
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            getData4QueryState();
        }

    };

    /**
     * Starts this screen for a product; the type is read back in initView as mSiteType (default 1)
     * and later sent as the order type.
     */
    public static void newInstance(Context context, String productId, int type) {
        Intent intent = new Intent(context, Activity4StoragePowerDetail.class);
        intent.putExtra(PRODUCT_ID, productId);
        intent.putExtra(FLAG_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_power_detail);
        ButterKnife.bind(this);
        // The base action bar is hidden; the layout's own title bar is used instead and starts
        // fully transparent until scrolling fades it in.
        actionbarView.setVisibility(View.GONE);
        mTitle.setAlpha(0);
        initView();
        initDatas();
    }

    /**
     * Skips the request when no user info is stored; otherwise passes the count to updateCartNum
     * only when the response code is 200. Errors are ignored.
     */
    public void getCartCount() {
        if (Utils.getUserInfo(mContext) == null) {
            return;
        }
        manager.getData4CartCount(mContext, new BaseActiDatasListener<Res4CartCount>() {
            @Override
            public void onError(Call call, Exception exception) {

            }

            @Override
            public void onSucces(Res4CartCount bean) {
                if (bean == null)
                    return;
                if (bean.code == 200) {
                    updateCartNum(bean.count);
                }
            }
        });
    }

    public void updateCartNum(int num) {

    }

    /**
     * Disables zoom and file access, enables JavaScript, lets network images load, and fits pages
     * to the view width.
     */
    public void initWebView(WebView mWebView) {
        WebSettings webSet = mWebView.getSettings();
        webSet.setSupportZoom(false);
        webSet.setAllowFileAccess(false);
        webSet.setJavaScriptEnabled(true);//支持js
        //是否不加载网页图片
        webSet.setBlockNetworkImage(false);
        //是否隐藏webview显示的界面的缩放控件
        webSet.setBuiltInZoomControls(false);
        //是否将将网页的视图匹配到webview的宽高
        webSet.setLoadWithOverviewMode(true);//将图片调整到适合webview的大小
        //设置web视图的默认缩放密度
        webSet.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        //设置网页在webview中的排版方式
        webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);//单列排版
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every clicked link inside this same WebView, and returning true stops the
                // system from handling it.
                view.loadUrl(url);
                return true;//返回为true的时候不会跳转，为false的时候会跳转到所点击的连接
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Measuring with UNSPECIFIED specs lets the WebView size itself to its full
                // content rather than to its parent.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                //重新测量
                mWebView.measure(w, h);
                mIsLoadFinish++;
            }
        });
    }

    /**
     * Loads the product description page into the WebView and shows the bottom buy bar again after
     * initView hid it. The buy button is disabled as off-shelf when activeState lies outside 300
     * to 399 inclusive, so 299 or 400 disable it while 300 and 399 keep it active.
     */
    private void setProductBaseInfo(Res4ProductBaseInfo bean) {
        if (bean != null) {
            // Built from the static base address with the product id and detail key as query
            // parameters; this is the URL passed to loadUrl below.
            String url = Urls.Static_Adrr + "/mobile/productDesc?productId=" + bean.productInfo.productId + "&detailKey=" + bean.productInfo.detailKey;
            String wordUrl = Urls.Static_Adrr + "/mobile/afterSaleProtect?productId=" + bean.productInfo.productId + "&detailKey=" + bean.productInfo.detailKey;
            String detailUrl = Urls.Static_Adrr + "/mobile/productParam?productId=" + bean.productInfo.productId;
            mWebviewDetail.loadUrl(url);

            mRes4ProductBaseInfo = bean;
            mTvH5detail.setText("商品详情");
            mStub.setVisibility(View.VISIBLE);
            if (bean.productInfo.activeState > 399 || bean.productInfo.activeState < 300) {
                mTvBuyItNow.setText("商品已下架");
                mTvBuyItNow.setBackgroundResource(R.color.color_999);
                mTvBuyItNow.setEnabled(false);
            }
        }
    }

    /**
     * Shows the loading overlay and requests base info; the cart count request is sent right after
     * without waiting. Each error state installs a retry listener that calls this method again.
     */
    private void initDatas() {
        showLoading();
        manager.getData4ProductBaseInfo(mContext, mProductId, new BaseActiDatasListener<Res4ProductBaseInfo>() {
            @Override
            public void onError(Call call, Exception exception) {
                // Results that arrive after the activity has started finishing are dropped, so the
                // UI is not touched then.
                if (Activity4StoragePowerDetail.this != null && !Activity4StoragePowerDetail.this.isFinishing()) {
                    showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initDatas();
                        }
                    });
                }
            }

            @Override
            public void onSucces(Res4ProductBaseInfo bean) {
                if (Activity4StoragePowerDetail.this != null && !Activity4StoragePowerDetail.this.isFinishing()) {
                    Log.d(TAG, "onSucces() called with: bean = [" + bean.toString() + "]");
                    // The overlay is hidden before the code checks, so a response code other than
                    // 200 or 500 leaves the content area showing.
                    showContent();
                    if (bean.code == 200 && bean != null) {
                        mRes4ProductBaseInfo = bean;
                        if (bean.productInfo != null) {
                            mTvProductTitle.setText(bean.productInfo.productName);
                            mTitleName.setText(bean.productInfo.productName);
                            // The original price is drawn with a strike-through to set it apart
                            // from the current price.
                            mTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            // With no current price, both prices show 0.00 instead of the max
                            // original price.
                            if (bean.minCurPrice != null) {
                                Utils.genMoneyNumberChangeSize(mTvNewPrice, bean.minCurPrice);
                                mTvOldPrice.setText("¥" + bean.maxOrgPrice);
                            } else {
                                Utils.genMoneyNumberChangeSize(mTvNewPrice, "0.00");
                                mTvOldPrice.setText("¥0.00");
                            }
                            // 这里处理图片
                            if (bean.productInfo.imgKey != null) {
                                // imgKey is a comma-separated list of relative keys; for example
                                // "a.jpg,b.jpg" becomes two entries, each prefixed with the image
                                // base address.
                                String[] split = bean.productInfo.imgKey.split(",");
                                for (String s : split) {
                                    if (s != null) {
                                        s = Urls.Image_BaseAddr + s;
                                        urlList.add(s);
                                    }
                                }
                                // The preview bean gets a copy of the same URLs, so the preview
                                // opens the images shown in the banner.
                                bean4JsImagePre.imgArr.addAll(urlList);
                                mViewPager.setImageLoader(new BannerImgloder());

                                //设置图片集合
                                mViewPager.setImages(urlList);
                                //设置banner动画效果
                                mViewPager.setBannerAnimation(Transformer.Default);
                                //设置自动轮播，默认为true
                                mViewPager.isAutoPlay(true);
                                //设置轮播时间
                                mViewPager.setDelayTime(5000);
                                //设置指示器的位置，小点点，左中右。
                                mViewPager.setIndicatorGravity(6);
                                mViewPager.setBannerStyle(1);
                                mViewPager.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // Ignores taps whose position is not a valid index into
                                        // urlList before opening the preview at that index.
                                        if (urlList.size() > 0 && position < urlList.size()) {
                                            bean4JsImagePre.index = position;
                                            jumpImagePrivew(bean4JsImagePre);
                                        }
                                    }
                                });
                                mViewPager.start();
                            }
                            // Runs after the banner setup, so the WebView page and buy bar appear
                            // whether or not images exist.
                            setProductBaseInfo(mRes4ProductBaseInfo);
                        } else {
                            // A 200 response without productInfo is treated as a load failure with
                            // retry.
                            showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    initDatas();
                                }
                            });
                        }
                    } else if (bean.code == 500) {
                        showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initDatas();
                            }
                        });
                    }
                }
            }
        });
        getCartCount();
    }

    // 商品大图查看
    private void jumpImagePrivew(Bean4JsImagePre jsImagePre) {
        if (jsImagePre != null) {
            if (jsImagePre.imgArr != null) {
                List<ImageInfo> imgList = new ArrayList<>();

                for (String item : jsImagePre.imgArr) {
                    ImageInfo ifNew = new ImageInfo();
                    ifNew.bigImageUrl = item;
                    imgList.add(ifNew);
                }
                Intent intentImagePreview = new Intent(mContext, Activity4ImagePreview.class);
                Bundle bundleImagePreview = new Bundle();
                // The list is passed as Serializable, so ImageInfo must be serializable for the
                // bundle to hold it.
                bundleImagePreview.putSerializable(IMAGE_INFO, (Serializable) imgList);
                bundleImagePreview.putInt(CURRENT_ITEM, jsImagePre.index);
                intentImagePreview.putExtras(bundleImagePreview);
                startActivity(intentImagePreview);
            }
        }
    }

    /**
     * Sets up views in order: the stub is inflated first so its share and buy views can be found,
     * then hidden until product info arrives.
     */
    private void initView() {
        //  商品详情
        mDrawable_green = getResources().getDrawable(R.drawable.rec_producetdetail_underline);
        mDrawable_nocolor = getResources().getDrawable(R.drawable.rec_producetdetail_underline_nocolor);
        mDrawable_green.setBounds(0, 0, mDrawable_green.getMinimumWidth(), mDrawable_green.getMinimumHeight());
        mDrawable_nocolor.setBounds(0, 0, mDrawable_nocolor.getMinimumWidth(), mDrawable_nocolor.getMinimumHeight());

        mScroll.setScrollViewListener(this);
        // The manager must be set here before initDatas runs, since both requests in initDatas go
        // through it.
        manager = (Mana4ShopCar) ManagerHelper.getInstance().getManager(Mana4ShopCar.class);
        mProductId = getIntent().getStringExtra(PRODUCT_ID);
        mStub.inflate();
        mLyShare = (TextView) findViewById(R.id.ly_share);
        mTvBuyItNow = (TextView) findViewById(R.id.tvBuyItNow);
        mTvBuyItNow.setOnClickListener(this);
        mStub.setVisibility(View.GONE);
        // The WebView is created from the application context and inserted as the first child of
        // its container.
        mWebviewDetail = new WebView(getApplicationContext());
        initWebView(mWebviewDetail);
        mLyWebviewDetail.addView(mWebviewDetail, 0);
        mSiteType = getIntent().getIntExtra(FLAG_TYPE, 1);
    }

    /**
     * Before the page has finished loading twice, scrolling leaves the title bar alone. After
     * that, for y from 0 to 500 the title alpha is y/500 and the floating back icon gets the
     * inverse; for example y=250 gives both 0.5. Beyond 500 the title is opaque and the icon is
     * hidden.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (mIsLoadFinish >= 2) {
            if (y <= 500) {
                float radio = ((float) y) / 500;
                mTitle.setAlpha(radio);
                mIvBack.setAlpha(1 - radio);
                mIvBack.setVisibility(View.VISIBLE);
            } else {
                mTitle.setAlpha(1);
                mIvBack.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.ly_h5detail, R.id.iv_back, R.id.title_back})
    public void onViewClicked(View view) {
        // The detail tab scrolls to the top of the detail section; both back controls close the
        // screen.
        switch (view.getId()) {
            case R.id.ly_h5detail:
                mScroll.scrollTo(0, mLyH5detail.getTop());
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.product_detail_go_top:
                mScroll.scrollTo(0, 0);
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * The buy button reuses one lazily created dialog, which is built with the product info
     * present at the first tap and set to buy-now mode on every tap.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ly_share) {
            showToast("分享啊");
        } else if (v.getId() == R.id.tvBuyItNow) {
            if (mAddCartNew == null) {
                mAddCartNew = new Dialog4AddSpCartNew(this, mRes4ProductBaseInfo);
                mAddCartNew.setListener(this);
            }
            mAddCartNew.setIsBuyNow(true);
            mAddCartNew.show();
        }
    }

    /**
     * Queries stock for this product and seller using a fixed province id and an empty sku number.
     * On a 200 response it copies price, ids, seller, storehouse and the first banner image into a
     * selection bean and opens the checkpoint screen. It needs mRes4ProductBaseInfo.productInfo to
     * be loaded.
     */
    private void getData4QueryState() {
        showLoadingDialog();
        Params4QueryStore2Single params = new Params4QueryStore2Single();
        params.productId = mRes4ProductBaseInfo.productInfo.productId;
        params.sellerId = mRes4ProductBaseInfo.productInfo.sellerId;
        params.provinceId = 110000;
        params.skuNum = "";
        manager.getData4Store(mContext, params, new BaseActiDatasListener<Res4QueryStore>() {
            @Override
            public void onError(Call call, Exception exception) {
                // On error the loading dialog is dismissed and nothing else happens.
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(Res4QueryStore res4QueryStore) {
                dismissLoadingDialog();
                LogF.d(TAG, "onSucces: Res4QueryStore--->" + res4QueryStore.toString());
                if (res4QueryStore.code == 200) {
                    Bean4SelectSite bean = new Bean4SelectSite();
                    bean.minCurPrice = mRes4ProductBaseInfo.minCurPrice;
                    bean.productId = mRes4ProductBaseInfo.productInfo.productId;
                    bean.subjectID = mRes4ProductBaseInfo.productInfo.subjectId;
                    // The site type from the launching intent becomes the order type for the next
                    // screen.
                    bean.orderType = mSiteType;
                    bean.imgKey = urlList.get(0);
                    bean.sellerId = mRes4ProductBaseInfo.productInfo.sellerId;
                    bean.sellerName = mRes4ProductBaseInfo.productInfo.sellerName;
                    bean.storehouseIds = mRes4ProductBaseInfo.productInfo.storehouseIds;
                    bean.productName = mRes4ProductBaseInfo.productInfo.productName;
                    bean.storehouseId = res4QueryStore.storehouseId;
                    bean.oldCurPrice = mRes4ProductBaseInfo.maxOrgPrice;
                    Activity4SelectCheckPoint.newInstance(Activity4StoragePowerDetail.this, bean);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart count each time the screen returns to the foreground, on top of the
        // call made in initDatas.
        getCartCount();
    }

    /**
     * The helper overlay has a loading state (hint text and progress bar) and an error state;
     * showContent hides the whole overlay.
     */
    private void showLoading() {
        mLyHelper.setVisibility(View.VISIBLE);
        mTvTishi.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mLyError.setVisibility(View.GONE);
    }

    private void showError(View.OnClickListener listener) {
        mLyHelper.setVisibility(View.VISIBLE);
        mTvTishi.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mLyError.setVisibility(View.VISIBLE);
        // The error layout itself becomes the retry button through the given listener.
        mLyError.setOnClickListener(listener);
    }

    private void showContent() {
        mLyHelper.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The held response is replaced with an empty instance, and the WebView is released before
        // the superclass teardown.
        mRes4ProductBaseInfo = new Res4ProductBaseInfo();
        releaseWebViews(mWebviewDetail);
        super.onDestroy();
    }

    /**
     * Detaches the WebView from its parent before destroying it; an IllegalArgumentException
     * during this is logged rather than thrown.
     */
    public synchronized void releaseWebViews(android.webkit.WebView w) {
        try {
            if (w != null) {
                if (w.getParent() != null) {
                    ((ViewGroup) w.getParent()).removeView(w);
                }
                w.destroy();
            }
        } catch (IllegalArgumentException e) {
            LogF.e("", e.toString());
        }

    }


    @Override
    public void update() {
        getCartCount();
    }

}
