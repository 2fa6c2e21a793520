/*
 * Shows one product's detail page: an image carousel, price and postage lines, three embedded web
 * pages (description, specs or after-sale, reviews), and a bottom bar for adding to cart, buying
 * now or subscribing. onCreate binds the views, builds the web views and managers in initView, and
 * then initDatas fetches the base product info; its success handler fills the header and hands the
 * response to setProductBaseInfo, which loads the pages and picks the bottom bar. The cached
 * response in mRes4ProductBaseInfo is read later by the click handlers, the freight query and the
 * stock query, so those paths expect a successful load first. Scrolling drives tab highlighting,
 * the pinned tab bar and the title fade, and sharing sends a webpage message through the WeChat
 * SDK.
 */
package com.oblefen.mingluandroidpro.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4JsImagePre;
import com.oblefen.mingluandroidpro.bean.Bean4ProductInfo;
import com.oblefen.mingluandroidpro.bean.Bean4Rule;
import com.oblefen.mingluandroidpro.bean.Bean4SelectSite;
import com.oblefen.mingluandroidpro.bean.ImageInfo;
import com.oblefen.mingluandroidpro.bean.params.Params4Freight;
import com.oblefen.mingluandroidpro.bean.params.Params4GetPostageTemp;
import com.oblefen.mingluandroidpro.bean.params.Params4ProductPostageList;
import com.oblefen.mingluandroidpro.bean.params.Params4QueryStore2Single;
import com.oblefen.mingluandroidpro.bean.params.Params4sellerPostageList;
import com.oblefen.mingluandroidpro.bean.response.Bean4ReturnList;
import com.oblefen.mingluandroidpro.bean.response.Res4CartCount;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPostageTemp;
import com.oblefen.mingluandroidpro.bean.response.Res4OrderFreight;
import com.oblefen.mingluandroidpro.bean.response.Res4ProductBaseInfo;
import com.oblefen.mingluandroidpro.bean.response.Res4QueryStore;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4OrderList;
import com.oblefen.mingluandroidpro.manage.Mana4Products;
import com.oblefen.mingluandroidpro.manage.Mana4ShopCar;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.BannerImgloder;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.oblefen.mingluandroidpro.views.Dialog4AddCartNew;
import com.oblefen.mingluandroidpro.views.ObservableScrollView;
import com.oblefen.mingluandroidpro.views.bgaview.BGABadgeImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The activity is its own scroll listener for the detail scroll view and its own click listener
 * for the views found by id after stub inflation. It also serves as the add-to-cart dialog's
 * callback, so a finished add refreshes the cart badge.
 */
public class Activity4ProductDetailNew extends BaseActivity implements ObservableScrollView.ScrollViewListener, View.OnClickListener, Dialog4AddCartNew.AddCartInterface {
    private static final String TAG = Activity4ProductDetailNew.class.getSimpleName();
    @BindView(R.id.viewPager)
    Banner mViewPager;
    @BindView(R.id.tv_old_price)
    TextView mTvOldPrice;
    @BindView(R.id.tv_product_title)
    TextView mTvProductTitle;
    @BindView(R.id.tv_express)
    TextView mTvExpress;
    @BindView(R.id.tv_buyernum)
    TextView mTvBuyernum;
    @BindView(R.id.ly_sellername)
    LinearLayout mLySellername;
    @BindView(R.id.tv_seller_name)
    TextView mTvSellerName;

    @BindView(R.id.tv_h5detail)
    TextView mTvH5detail;
    @BindView(R.id.tv_h5aftersale)
    TextView mTvH5aftersale;
    @BindView(R.id.tv_h5comment)
    TextView mTvH5comment;
    @BindView(R.id.ly_webview_detail)
    FrameLayout mLyWebviewDetail;
    @BindView(R.id.ly_webview_aftersale)
    FrameLayout mLyWebviewAftersale;
    @BindView(R.id.ly_webview_comment)
    FrameLayout mLyWebviewComment;
    @BindView(R.id.ly_helper)
    RelativeLayout mLyHelper;
    @BindView(R.id.title)
    RelativeLayout mTitle;
    @BindView(R.id.ly_error)
    LinearLayout mLyError;
    @BindView(R.id.ly_tab_top)
    LinearLayout mLyTabTop;
    @BindView(R.id.scroll)
    ObservableScrollView mScroll;
    @BindView(R.id.ly_tab)
    LinearLayout mLyTab;
    @BindView(R.id.title_back)
    ImageButton mTitleBack;
    @BindView(R.id.selectcheckpoint_tv_actionbar_title)
    TextView mTitleName;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_retry)
    TextView mTvRetry;
    @BindView(R.id.tv_tishi)
    TextView mTvTishi;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.detail)
    RelativeLayout mDetail;
    @BindView(R.id.tv_h5detail_top)
    TextView mTvH5detailTop;
    @BindView(R.id.tv_h5aftersale_top)
    TextView mTvH5aftersaleTop;
    @BindView(R.id.tv_h5comment_top)
    TextView mTvH5commentTop;
    @BindView(R.id.ly_h5detail)
    RelativeLayout mLyH5detail;
    @BindView(R.id.ly_h5aftersale)
    RelativeLayout mLyH5aftersale;
    @BindView(R.id.ly_h5comment)
    RelativeLayout mLyH5comment;
    @BindView(R.id.postage_root_lay)
    RelativeLayout postageLay;
    @BindView(R.id.ly_h5detail_top)
    RelativeLayout mLyH5detailTop;
    @BindView(R.id.ly_h5aftersale_top)
    RelativeLayout mLyH5aftersaleTop;
    @BindView(R.id.ly_h5comment_top)
    RelativeLayout mLyH5commentTop;
    /**
     * Bottom bar for ordinary products. initView inflates it, and setProductBaseInfo shows it
     * unless the product type is 3.
     */
    @BindView(R.id.ll_buy1)
    ViewStub mStub1;
    /**
     * Bottom bar with the subscribe button, shown only for products of type 3.
     */
    @BindView(R.id.ll_buy2)
    ViewStub mStub2;
    private static final String SHARE_TAG = "PRODUCT_TO_WEIXIN";
    private static final int SHARE_TO_WX = 0;
    private static final int SHARE_TO_CIRCLE = 1;
    private static final String IMAGE_INFO = "IMAGE_INFO";
    private static final String CURRENT_ITEM = "CURRENT_ITEM";
    /**
     * The three pages are created in code rather than in the layout, and each is placed at index 0
     * of its own frame in initView.
     */
    private WebView mWebviewDetail, mWebviewAfersale, mWebviewComment;
    /**
     * Full image URLs built from the product's comma-separated image keys. The banner, the image
     * preview, the share thumbnail thread and the stock query all read this list.
     */
    private List<String> urlList = new ArrayList<>();
    @BindView(R.id.tv_new_price)
    TextView mTvNewPrice;
    private TextView tv4Addcart;
    private TextView mTvBuyItNow;
    private TextView tv_subscribe;
    /**
     * Screen height in pixels, taken once in initView, used in onScrollChanged to decide which
     * section is in view.
     */
    private int mWindowHeight;
    /**
     * Underline drawables for the selected and unselected tab. Their bounds are set in initView
     * because setCompoundDrawables draws nothing without bounds.
     */
    private Drawable mDrawable_green, mDrawable_nocolor;
    private static final String PRODUCT_ID = "PRODUCT_ID";
    private static final String FLAG_TYPE = "FLAG_TYPE";
    private static final String SUBJECT_ID = "SUBJECT_ID";
    private String mProductId;
    private int mSubjectId;
    private LinearLayout mLyShare;
    private LinearLayout mLyShare2;
    private LinearLayout mLyShopcar;
    private Mana4ShopCar manager;
    private Mana4OrderList mMana4OrderList;
    private Mana4Products mMana4Products;
    private Bean4JsImagePre bean4JsImagePre = new Bean4JsImagePre();
    private Dialog mShareDialog;
    private IWXAPI mWxApi;
    private String shareTitle;
    /**
     * Share thumbnail, written by a background thread in initDatas. shareToWX falls back to the
     * launcher icon if it is still null.
     */
    private Bitmap shareBit;
    /**
     * Read from FLAG_TYPE with a default of 1, and passed on as the order type in the stock query.
     */
    private int mSiteType = 1;
    /**
     * Set only by the province picker callback. It is passed back to the picker as the current
     * choice and prefixed to the freight text.
     */
    private String mProvinceName;//配送区域
    private int mProvinceId;
    private Dialog4AddCartNew mAddCartNew;

    private BGABadgeImageView ivCartCount;
    /**
     * Incremented by every onPageFinished of any of the three web views. onScrollChanged ignores
     * scrolling until it reaches 2, so section offsets are read only after the pages have had a
     * chance to size themselves.
     */
    private int mIsLoadFinish = 0;//已加载完成的网页数

    /**
     * Starts the detail screen for a product, with the subject id and an int type that initView
     * later reads as the site type.
     */
    public static void newInstance(Context ctx, String productId, String subjectId, int type) {
        Intent intent = new Intent(ctx, Activity4ProductDetailNew.class);
        intent.putExtra(PRODUCT_ID, productId);
        intent.putExtra(FLAG_TYPE, type);
        intent.putExtra(SUBJECT_ID, subjectId);
        ctx.startActivity(intent);
    }

    /**
     * Same as the overload above, but stores an empty string as the subject id.
     */
    public static void newInstance(Context ctx, String productId, int type) {
        Intent intent = new Intent(ctx, Activity4ProductDetailNew.class);
        intent.putExtra(PRODUCT_ID, productId);
        intent.putExtra(FLAG_TYPE, type);
        intent.putExtra(SUBJECT_ID, "");
        ctx.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_product_detail_new);
        ButterKnife.bind(this);
        // The base action bar is hidden because this screen draws its own title bar. That bar
        // starts fully transparent and onScrollChanged fades it in.
        actionbarView.setVisibility(View.GONE);
        mTitle.setAlpha(0);
        // initView must run before initDatas, because initDatas uses the managers, the web views
        // and the bottom-bar views that initView sets up.
        initView();
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        initDatas();
    }

    /**
     * Asks the cart manager for the item count only when a user is logged in. Only a response with
     * code 200 updates the badge, and a failed request leaves the badge as it was.
     */
    public void getCartCount() {
        if (Utils.getUserInfo(mContext) != null) {
            manager.getData4CartCount(mContext, new BaseActiDatasListener<Res4CartCount>() {
                @Override
                public void onSucces(Res4CartCount bean) {
                    if (bean != null && bean.code == 200) {
                        updateCartNum(bean.count);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {

                }
            });
        }
    }

    /**
     * Caps the badge text. For example, 150 shows "99+", 7 shows "7", and 0 or a negative count
     * hides the badge.
     */
    public void updateCartNum(int num) {
        if (num > 99) {
            ivCartCount.showTextBadge("99+");
        } else if (num > 0) {
            ivCartCount.showTextBadge(num + "");
        } else {
            ivCartCount.hiddenBadge();
        }
    }

    /**
     * 初始化WebView
     *
     * @param mWebView
     */
    @SuppressWarnings("deprecation")
    public void initWebView(WebView mWebView) {
        WebSettings webSet = mWebView.getSettings();
        webSet.setSupportZoom(false);
        webSet.setAllowFileAccess(false);
        webSet.setJavaScriptEnabled(true);
        webSet.setBlockNetworkImage(false);
        webSet.setBuiltInZoomControls(false);
        webSet.setLoadWithOverviewMode(true);
        webSet.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in the same web view and returns true, so a tap inside a page
                // never leaves the app.
                view.loadUrl(url);
                return true;
            }

            // 网页开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            // 网页加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                //重新测量网页高度
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                // Measuring with unspecified width and height lets the view report its full
                // content height, so the frames below it move to their real positions.
                mWebView.measure(w, h);
                // This count is what onScrollChanged waits on. Every finished navigation, not only
                // the first load of each page, adds to it.
                mIsLoadFinish++;
            }


        });
    }

    /**
     * 设置服务和商品的标题，公用数据
     *
     * @param baseInfo
     */
    private void setProductBaseInfo(Res4ProductBaseInfo baseInfo) {
        if (baseInfo != null) {
            String detailUrl = Urls.Static_Adrr + "/mobile/productDesc?productId=" + baseInfo.productInfo.productId + "&detailKey=" + baseInfo.productInfo.detailKey;
            String afterSaleUrl = Urls.Static_Adrr + "/mobile/afterSaleProtect?productId=" + baseInfo.productInfo.productId + "&detailKey=" + baseInfo.productInfo.detailKey;
            // The specs URL carries only the product id, while the description and after-sale URLs
            // also carry the detail key.
            String guigeUrl = Urls.Static_Adrr + "/mobile/productParam?productId=" + baseInfo.productInfo.productId;
            String commentUrl = Urls.Static_Adrr + "/reviews?productId=" + baseInfo.productInfo.productId;
            mWebviewDetail.loadUrl(detailUrl);
            mWebviewComment.loadUrl(commentUrl);
            mRes4ProductBaseInfo = baseInfo;
            // For type 3, the middle page becomes the after-sale page, the seller row and postage
            // row are hidden, and the tabs read service detail and after-sale. For every other
            // type, the middle page is the specs page.
            if (baseInfo.productInfo.type == 3) {
                mStub1.setVisibility(View.GONE);
                mStub2.setVisibility(View.VISIBLE);
                mLySellername.setVisibility(View.GONE);
                postageLay.setVisibility(View.GONE);
                initTab(3);
                mWebviewAfersale.loadUrl(afterSaleUrl);
            } else {
                mStub1.setVisibility(View.VISIBLE);
                mStub2.setVisibility(View.GONE);

                // Subject 3001 hides the seller and postage rows even on the ordinary bottom bar.
                if (baseInfo.productInfo.subjectId == 3001) {
                    postageLay.setVisibility(View.GONE);
                    mLySellername.setVisibility(View.GONE);
                } else {
                    mLySellername.setVisibility(View.VISIBLE);
                    postageLay.setVisibility(View.VISIBLE);
                }
                initTab(1);
                mWebviewAfersale.loadUrl(guigeUrl);
            }
            // States 101 and 103 grey out and disable all three action buttons and change their
            // text. The add-to-cart button is left blank on a white background, so only the grey
            // buttons show text.
            if (baseInfo.productInfo.activeState == 101 ||
                    baseInfo.productInfo.activeState == 103) {
                tv4Addcart.setText("");
                tv4Addcart.setEnabled(false);
                mTvSubmit.setText("商品已下架");
                mTvSubmit.setBackgroundResource(R.color.color_999);
                mTvSubmit.setEnabled(false);

                mTvBuyItNow.setText("商品已下架");
                mTvBuyItNow.setBackgroundResource(R.color.color_999);
                mTvBuyItNow.setEnabled(false);
                tv4Addcart.setBackgroundResource(R.color.white);
            }
        }
    }

    /**
     * 加载数据
     */
    private void initDatas() {
        showLoading();
        manager.getData4ProductBaseInfo(mContext, mProductId, new BaseActiDatasListener<Res4ProductBaseInfo>() {
            @Override
            public void onSucces(Res4ProductBaseInfo bean) {
                if (Activity4ProductDetailNew.this == null || Activity4ProductDetailNew.this.isFinishing()) {
                    return;
                }
                Log.d(TAG, "onSucces() called with: bean = [" + bean.toString() + "]");
                // The overlay is hidden before the code is checked. If the error overlay is
                // needed, the branches below show it again.
                showContent();
                if (bean.code == 200 && bean != null) {
                    mRes4ProductBaseInfo = bean;
                    if (bean.productInfo != null) {
                        mTvProductTitle.setText(bean.productInfo.productName);
                        shareTitle = bean.productInfo.productName;
                        mTitleName.setText(bean.productInfo.productName);
                        mTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        // Subjects 2006 and 3001 hide the cart entry and the add-to-cart button.
                        // INVISIBLE keeps their space in the bar, so the other buttons do not
                        // shift.
                        if (bean.productInfo.subjectId == 2006
                                || bean.productInfo.subjectId == 3001) {
                            mLyShopcar.setVisibility(View.INVISIBLE);
                            tv4Addcart.setVisibility(View.INVISIBLE);
                        }
                        mSubjectId = bean.productInfo.subjectId;

                        // Postage id 1 is shown directly as free shipping. Any other id fetches
                        // the seller's postage template, which overwrites this line
                        // asynchronously.
                        if (bean.productInfo.postageId == 1) {
                            mTvExpress.setText("快递：全国免邮");
                        } else {
                            getPostage(bean.productInfo.postageId, bean.productInfo.sellerId);
                        }
                        // A missing minimum price shows 0.00 for both the new and old price,
                        // instead of showing the max original price with no current price.
                        if (bean.minCurPrice != null) {
                            Utils.genMoneyNumberChangeSize(mTvNewPrice, bean.minCurPrice);
                            mTvOldPrice.setText("¥" + bean.maxOrgPrice);
                        } else {
                            Utils.genMoneyNumberChangeSize(mTvNewPrice, "0.00");
                            mTvOldPrice.setText("¥0.00");
                        }

                        mTvSellerName.setText("进入店铺  " + bean.productInfo.sellerName);

                        String[] split;
                        if (bean.productInfo.imgKey != null) {
                            // A key string "a.jpg,b.jpg" becomes two entries, each prefixed with
                            // the image base address. A trailing comma adds no entry, because
                            // split drops trailing empty strings.
                            split = bean.productInfo.imgKey.split(",");
                            for (String img : split) {

                                if (img != null) {
                                    img = Urls.Image_BaseAddr + img;
                                    urlList.add(img);
                                }
                            }
                            if (urlList.size() > 0) {
                                // The first image is downloaded off the main thread, since
                                // Utils.getBitMBitmap fetches it by URL. If that fails, the
                                // launcher icon is decoded instead.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        shareBit = Utils.getBitMBitmap(urlList.get(0));
                                        if (shareBit == null) {
                                            shareBit = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                                        }

                                    }
                                }.start();

                            }

                            // The preview bean gets its own copy of the URLs. The banner click
                            // only sets its index before opening the preview.
                            bean4JsImagePre.imgArr.addAll(urlList);
                            //设置图片加载器
                            mViewPager.setImageLoader(new BannerImgloder());
                            //设置图片集合
                            mViewPager.setImages(urlList);
                            //设置banner动画效果
                            mViewPager.setBannerAnimation(Transformer.Default);
                            //设置自动轮播
                            mViewPager.isAutoPlay(true);
                            //设置轮播时间
                            mViewPager.setDelayTime(5000);
                            //设置指示器位置（当banner模式中有指示器时）
                            mViewPager.setIndicatorGravity(BannerConfig.CENTER);
                            //设置banner样式
                            mViewPager.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                            mViewPager.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // Guards the position against the list size before it becomes
                                    // the preview's starting index.
                                    if (urlList.size() > 0 && position < urlList.size()) {
                                        bean4JsImagePre.index = position;
                                        jumpImagePrivew(bean4JsImagePre);
                                    }
                                }
                            });
                            //banner设置方法全部调用完毕时最后调用
                            mViewPager.start();
                        }
                        // This runs even when imgKey is null, so the pages and bottom bar still
                        // load for a product without images.
                        setProductBaseInfo(mRes4ProductBaseInfo);
                    } else {
                        showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initDatas();
                            }
                        });
                    }
                } else if (bean.code == 500) {
                    showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initDatas();
                        }
                    });
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (Activity4ProductDetailNew.this == null || Activity4ProductDetailNew.this.isFinishing()) {
                    return;
                }
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initDatas();
                    }
                });
            }
        });
        // Starts in parallel with the base-info request, not after it.
        getCartCount();
    }

    /**
     * 获取运费模版
     */
    private void getPostage(int id, int sellerId) {
        Params4GetPostageTemp params = new Params4GetPostageTemp();
        params.id = id;
        params.sellerId = sellerId;
        showLoadingDialog();
        mMana4Products.getPostageTemp(this, params, new BaseActiDatasListener<Res4GetPostageTemp>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("获取运费失败");
            }

            @Override
            public void onSucces(Res4GetPostageTemp bean) {
                dismissLoadingDialog();
                if (bean.code == 200 && bean.postageTemplateList != null && bean.postageTemplateList.size() > 0
                        && bean.postageTemplateList.get(0).postageList != null
                        && bean.postageTemplateList.get(0).postageList.size() > 0
                        && bean.postageTemplateList.get(0).postageList.get(0).rule != null) {
                    Gson gson = new Gson();
                    Bean4Rule rule = gson.fromJson(bean.postageTemplateList.get(0).postageList.get(0).rule, Bean4Rule.class);
                    mTvExpress.setText("快递：邮费" + rule.postage + "元");
                }
            }
        });
    }

    /**
     * 跳转图片预览的界面
     *
     * @param bean
     */
    private void jumpImagePrivew(Bean4JsImagePre bean) {
        if (bean == null || bean.imgArr == null) {
            return;
        }
        List<ImageInfo> imgList = new ArrayList<>();
        for (String item : bean.imgArr) {
            ImageInfo ifNew = new ImageInfo();
            ifNew.bigImageUrl = item;
            imgList.add(ifNew);
        }
        Intent intent = new Intent(mContext, Activity4ImagePreview.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(IMAGE_INFO, (Serializable) imgList);
        bundle.putInt(CURRENT_ITEM, bean.index);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 初始化
     */

    private void initView() {
        mDrawable_green = getResources().getDrawable(R.drawable.rec_producetdetail_underline);
        mDrawable_nocolor = getResources().getDrawable(R.drawable.rec_producetdetail_underline_nocolor);
        mDrawable_green.setBounds(0, 0, mDrawable_green.getMinimumWidth(),
                mDrawable_green.getMinimumHeight());
        mDrawable_nocolor.setBounds(0, 0, mDrawable_nocolor.getMinimumWidth(), mDrawable_nocolor.getMinimumHeight());
        mLyTabTop.setVisibility(View.GONE);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mWindowHeight = outMetrics.heightPixels;
        mScroll.setScrollViewListener(this);
        // The managers come from the shared ManagerHelper. The cart manager named manager also
        // handles the base-info and stock requests.
        manager = (Mana4ShopCar) ManagerHelper.getInstance().getManager(Mana4ShopCar.class);
        mMana4OrderList = (Mana4OrderList) ManagerHelper.getInstance().getManager(Mana4OrderList.class);
        mMana4Products = (Mana4Products) ManagerHelper.getInstance().getManager(Mana4Products.class);
        mProductId = getIntent().getStringExtra(PRODUCT_ID);
        // Both stubs are inflated here so their buttons can be found and wired now. Both are then
        // hidden until setProductBaseInfo knows the product type, and ViewStub passes later
        // visibility changes on to the inflated view.
        mStub1.inflate();
        mLyShare = (LinearLayout) findViewById(R.id.ly_share);
        mLyShare.setOnClickListener(this);
        mLyShopcar = (LinearLayout) findViewById(R.id.ly_shopcar);
        ivCartCount = (BGABadgeImageView) findViewById(R.id.ivCartCount);
        tv4Addcart = (TextView) findViewById(R.id.add2shopcart);
        mTvBuyItNow = (TextView) findViewById(R.id.tvBuyItNow);
        mTvBuyItNow.setOnClickListener(this);
        tv4Addcart.setOnClickListener(this);
        mLyShopcar.setOnClickListener(this);
        postageLay.setOnClickListener(this);
        mStub2.inflate();
        mLyShare2 = (LinearLayout) findViewById(R.id.ly_share2);
        mTvSubmit = (TextView) findViewById(R.id.tv_subscribe);
        mTvSubmit.setOnClickListener(this);
        mLyShare2.setOnClickListener(this);
        mStub1.setVisibility(View.GONE);
        mStub2.setVisibility(View.GONE);
        // The application context is used to create the web views, not the activity. onDestroy
        // removes and destroys all three.
        mWebviewAfersale = new WebView(getApplicationContext());
        mWebviewDetail = new WebView(getApplicationContext());
        mWebviewComment = new WebView(getApplicationContext());
        initWebView(mWebviewAfersale);
        initWebView(mWebviewDetail);
        initWebView(mWebviewComment);
        mLyWebviewAftersale.addView(mWebviewAfersale, 0);
        mLyWebviewDetail.addView(mWebviewDetail, 0);
        mLyWebviewComment.addView(mWebviewComment, 0);
        mSiteType = getIntent().getIntExtra(FLAG_TYPE, 1);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx,
                                int oldy) {
        if (mIsLoadFinish < 2) {//防止未加载完成造成的高度获取错误
            return;
        }
        if (y < mLyWebviewAftersale.getTop() - mWindowHeight + 121) {
            changeSelected(1);
        } else if (y >= mLyWebviewAftersale.getTop() - mWindowHeight + 121
                && y < mLyWebviewComment.getTop() - mWindowHeight + 121) {
            changeSelected(2);
        } else {
            changeSelected(3);
        }
        // The pinned copy of the tabs appears once the inline tab row would slide under the title
        // bar.
        if (y >= mLyTab.getTop() - mTitle.getHeight()) {
            mLyTabTop.setVisibility(View.VISIBLE);
        } else {
            mLyTabTop.setVisibility(View.GONE);
        }

        // Over the first 500 pixels, the title fades in while the floating back icon fades out. At
        // y 250, both alphas are 0.5. Past 500, the title is opaque and the floating icon is
        // hidden.
        if (y <= 500) {
            float radio = (float) y / 500f;
            mTitle.setAlpha(radio);
            mIvBack.setAlpha(1 - radio);
            mIvBack.setVisibility(View.VISIBLE);
        } else {
            mTitle.setAlpha(1f);
            mIvBack.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the labels on both the inline and the pinned tab rows. Index 1 gives product detail and
     * specs, and any other value gives service detail and after-sale. The reviews label is left as
     * it is.
     */
    private void initTab(int index) {
        if (index == 1) {
            mTvH5detail.setText("商品详情");
            mTvH5aftersale.setText("规格参数");
            mTvH5detailTop.setText("商品详情");
            mTvH5aftersaleTop.setText("规格参数");
        } else {
            mTvH5detail.setText("服务详情");
            mTvH5aftersale.setText("售后保障");
            mTvH5detailTop.setText("服务详情");
            mTvH5aftersaleTop.setText("售后保障");
        }
    }

    /**
     * 切换选中的标签
     *
     * @param index
     */
    private void changeSelected(int index) {
        if (index == 1) {
            mTvH5detail.setTextColor(Color.parseColor("#47A303"));
            mTvH5detail.setCompoundDrawables(null, null, null, mDrawable_green);
            mTvH5detailTop.setTextColor(Color.parseColor("#47A303"));
            mTvH5detailTop.setCompoundDrawables(null, null, null, mDrawable_green);
            mTvH5aftersale.setTextColor(Color.parseColor("#666666"));
            mTvH5aftersale.setCompoundDrawables(null, null, null, mDrawable_nocolor);
            mTvH5aftersaleTop.setTextColor(Color.parseColor("#666666"));
            mTvH5aftersaleTop.setCompoundDrawables(null, null, null, mDrawable_nocolor);
            mTvH5comment.setTextColor(Color.parseColor("#666666"));
            mTvH5comment.setCompoundDrawables(null, null, null, mDrawable_nocolor);
            mTvH5commentTop.setTextColor(Color.parseColor("#666666"));
            mTvH5commentTop.setCompoundDrawables(null, null, null, mDrawable_nocolor);
        } else if (index == 2) {
            mTvH5aftersale.setTextColor(Color.parseColor("#47A303"));
            mTvH5aftersale.setCompoundDrawables(null, null, null, mDrawable_green);
            mTvH5aftersaleTop.setTextColor(Color.parseColor("#47A303"));
            mTvH5aftersaleTop.setCompoundDrawables(null, null, null, mDrawable_green);
            mTvH5detail.setTextColor(Color.parseColor("#666666"));
            mTvH5detail.setCompoundDrawables(null, null, null, mDrawable_nocolor);
            mTvH5detailTop.setTextColor(Color.parseColor("#666666"));
            mTvH5detailTop.setCompoundDrawables(null, null, null, mDrawable_nocolor);
            mTvH5comment.setTextColor(Color.parseColor("#666666"));
            mTvH5comment.setCompoundDrawables(null, null, null, mDrawable_nocolor);
            mTvH5commentTop.setTextColor(Color.parseColor("#666666"));
            mTvH5commentTop.setCompoundDrawables(null, null, null, mDrawable_nocolor);
        } else if (index == 3) {
            mTvH5comment.setTextColor(Color.parseColor("#47A303"));
            mTvH5comment.setCompoundDrawables(null, null, null, mDrawable_green);
            mTvH5commentTop.setTextColor(Color.parseColor("#47A303"));
            mTvH5commentTop.setCompoundDrawables(null, null, null, mDrawable_green);
            mTvH5aftersale.setTextColor(Color.parseColor("#666666"));
            mTvH5aftersale.setCompoundDrawables(null, null, null, mDrawable_nocolor);
            mTvH5aftersaleTop.setTextColor(Color.parseColor("#666666"));
            mTvH5aftersaleTop.setCompoundDrawables(null, null, null, mDrawable_nocolor);
            mTvH5detail.setTextColor(Color.parseColor("#666666"));
            mTvH5detail.setCompoundDrawables(null, null, null, mDrawable_nocolor);
            mTvH5detailTop.setTextColor(Color.parseColor("#666666"));
            mTvH5detailTop.setCompoundDrawables(null, null, null, mDrawable_nocolor);
        }

    }


    @OnClick({R.id.ly_sellername, R.id.ly_h5detail, R.id.ly_h5aftersale, R.id.ly_h5comment, R.id.iv_back, R.id.product_detail_go_top, R.id.title_back, R.id.ly_h5detail_top, R.id.ly_h5aftersale_top, R.id.ly_h5comment_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_sellername:
                Activity4ProductResult.getInstance(mContext,false,mRes4ProductBaseInfo.productInfo.sellerName,
                        mRes4ProductBaseInfo.productInfo.sellerId, true);
                break;
            case R.id.ly_h5detail:
                changeSelected(1);
                // The first tab scrolls to the inline tab row, not to the description frame, so
                // the tabs stay in view.
                mScroll.scrollTo(0, mLyTab.getTop() - 125);
                break;
            case R.id.ly_h5aftersale:
                changeSelected(2);
                mScroll.scrollTo(0, mLyWebviewAftersale.getTop() - 125);
                break;
            case R.id.ly_h5comment:
                changeSelected(3);
                mScroll.scrollTo(0, mLyWebviewComment.getTop() - 125);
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
            case R.id.ly_h5detail_top:
                changeSelected(1);
                mScroll.scrollTo(0, mLyTab.getTop() - 125);
                break;
            case R.id.ly_h5aftersale_top:
                changeSelected(2);
                mScroll.scrollTo(0, mLyWebviewAftersale.getTop() - 125);
                break;
            case R.id.ly_h5comment_top:
                changeSelected(3);
                mScroll.scrollTo(0, mLyWebviewComment.getTop() - 125);
                break;
        }
    }

    /**
     * Null until the first successful base-info response. It is replaced with an empty instance in
     * onDestroy.
     */
    private Res4ProductBaseInfo mRes4ProductBaseInfo;

    /**
     * The subscribe button on the type-3 bottom bar. It is disabled when the stock query fails.
     */
    private TextView mTvSubmit;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ly_shopcar) {
            // The cart needs a logged-in user. Otherwise the login screen opens instead.
            if (Utils.getUserInfo(mContext) != null) {
                Activity4ShopCart.newInstance(mContext);
            } else {
                Activity4Login.getInstance(this);
            }

        } else if (v.getId() == R.id.ly_share || v.getId() == R.id.ly_share2) {
            // The share dialog is built on first use and reused after that.
            if (mShareDialog == null) {
                initShareDialog();
            }
            mShareDialog.show();
        } else if (v.getId() == R.id.tv_subscribe) {//订阅
            if (Utils.getUserInfo(mContext) == null) {
                Activity4Login.getInstance(this);
            } else {
                // A logged-in subscribe asks for coarse location. Both the granted and the denied
                // callback run the stock query, so the query is not gated on the permission
                // result.
                AndPermission.with(this)
                        .requestCode(REQUEST_CODE_PERMISSION_SD)
                        .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .callback(mPermissionListener)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                AndPermission.rationaleDialog(mContext, rationale).show();
                            }
                        })
                        .start();
            }
        } else if (v.getId() == R.id.tvBuyItNow) {
            // Buy-now and add-to-cart share one dialog. It captures mRes4ProductBaseInfo when
            // first built, and the flag set just before show decides which action it performs.
            if (mAddCartNew == null) {
                mAddCartNew = new Dialog4AddCartNew(this, mRes4ProductBaseInfo);
                mAddCartNew.setListener(this);
            }
            mAddCartNew.setIsBuyNow(true);
            mAddCartNew.show();
        } else if (v.getId() == R.id.add2shopcart) {//加入购物车
            if (mAddCartNew == null) {
                mAddCartNew = new Dialog4AddCartNew(this, mRes4ProductBaseInfo);
                mAddCartNew.setListener(this);
            }
            mAddCartNew.setIsBuyNow(false);
            mAddCartNew.show();
        } else if (v.getId() == R.id.postage_root_lay) {//选择配送区域
            // The picker reports its choice through a static listener, so the listener is set
            // before the picker is launched. Each choice stores the province and queries freight
            // again.
            Activity4SelectProductProvince.setOnRefreshListener(new Activity4SelectProductProvince.OnRefreshProvince() {
                @Override
                public void onRefreshProvinceName(String province, int area_id) {
                    mProvinceName = province;
                    mProvinceId = area_id;
                    queryFreight();
                }
            });
            Activity4SelectProductProvince.getInstance(this, mProvinceName);
        }
    }

    /**
     * Builds a freight request for a single unit of this product from its seller: count 1, the
     * product's postage id, an empty weight, and an amount of the minimum current price times 1,
     * all for the chosen province. A 200 response writes the province and postage into the express
     * line, and each entry in the returned list overwrites the one before it.
     */
    private void queryFreight() {
        showLoadingDialog();
        Bean4ProductInfo productInfo = mRes4ProductBaseInfo.productInfo;
        Params4Freight params4Freight = new Params4Freight();
        params4Freight.provinceId = "" + mProvinceId;
        for (int i = 0; i < 1; i++) {
            Params4sellerPostageList params4sellerPostageList = new Params4sellerPostageList();
            params4sellerPostageList.sellerId = "" + mRes4ProductBaseInfo.productInfo.sellerId;
            Params4ProductPostageList params4ProductPostageList = new Params4ProductPostageList();
            params4ProductPostageList.count = 1;
            params4ProductPostageList.postageId = "" + productInfo.postageId;
            params4ProductPostageList.weight = "";
            params4ProductPostageList.productId = productInfo.productId;
            params4ProductPostageList.amount = Utils.getMultiplyResult(mRes4ProductBaseInfo.minCurPrice, 1);
            params4sellerPostageList.productPostageList.add(params4ProductPostageList);

            params4Freight.sellerPostageList.add(params4sellerPostageList);
        }
        mMana4OrderList.doOrderByFreight(mContext, params4Freight, new BaseActiDatasListener<Res4OrderFreight>() {
            @Override
            public void onSucces(Res4OrderFreight bean) {
                dismissLoadingDialog();
                if (bean.code != 200) {
                    LogF.d(TAG, "运费获取失败：" + bean.desc);
                    showToast(bean.desc);
                } else {
                    for (int i = 0; i < bean.sellerPostageReturnList.size(); i++) {
                        Bean4ReturnList list = bean.sellerPostageReturnList.get(i);
                        mTvExpress.setText(mProvinceName + "  快递：邮费" + list.postage + "元");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                LogF.d(TAG, "查询运费请求错误：" + e.getMessage());
                showToast("网络异常");
            }
        });
    }


    /**
     * 库存查询
     */
    private void getData4QueryState() {
        showLoadingDialog();
        Params4QueryStore2Single params = new Params4QueryStore2Single();
        params.productId = mRes4ProductBaseInfo.productInfo.productId;
        params.sellerId = mRes4ProductBaseInfo.productInfo.sellerId;
        // The province id is fixed here and does not come from the province picker. The SKU number
        // is empty.
        params.provinceId = 110000;
        params.skuNum = "";
        // A 200 response builds the checkout-point selection from the cached base info, the site
        // type, the first image and the storehouse from the response, and then opens
        // Activity4SelectCheckPoint. Any other code, or a network error, disables the subscribe
        // button.
        manager.getData4Store(mContext, params, new BaseActiDatasListener<Res4QueryStore>() {
            @Override
            public void onSucces(Res4QueryStore res4QueryStore) {
                dismissLoadingDialog();
                LogF.d(TAG, "onSucces: Res4QueryStore--->" + res4QueryStore.toString());
                if (res4QueryStore.code == 200) {
                    Bean4SelectSite bean = new Bean4SelectSite();
                    bean.minCurPrice = mRes4ProductBaseInfo.minCurPrice;
                    //商品ID
                    bean.productId = mRes4ProductBaseInfo.productInfo.productId;
                    bean.subjectID = mRes4ProductBaseInfo.productInfo.subjectId;


                    bean.orderType = mSiteType;
                    if (!urlList.isEmpty()) {
                        bean.imgKey = urlList.get(0);
                    }
                    bean.sellerId = mRes4ProductBaseInfo.productInfo.sellerId;
                    bean.sellerName = mRes4ProductBaseInfo.productInfo.sellerName;
                    bean.storehouseIds = mRes4ProductBaseInfo.productInfo.storehouseIds;
                    bean.productName = mRes4ProductBaseInfo.productInfo.productName;
                    bean.storehouseId = res4QueryStore.storehouseId;
                    bean.oldCurPrice = mRes4ProductBaseInfo.maxOrgPrice;

                    Activity4SelectCheckPoint.newInstance(Activity4ProductDetailNew.this, bean);
                } else {
                    mTvSubmit.setEnabled(false);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                mTvSubmit.setEnabled(false);
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Refreshes the badge whenever the screen returns, for example after the user leaves the cart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCartCount();
    }

    /**
     * Request code that ties the location permission request to the switch in mPermissionListener.
     */
    private static final int REQUEST_CODE_PERMISSION_SD = 100;
    /**
     * 回调监听。
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_SD: {
                    getData4QueryState();
                    break;
                }

            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            getData4QueryState();
        }
    };

    /**
     * Shows the overlay in its loading state: the hint and spinner are visible and the error panel
     * is hidden.
     */
    private void showLoading() {
        mLyHelper.setVisibility(View.VISIBLE);
        mTvTishi.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mLyError.setVisibility(View.GONE);
    }

    /**
     * Turns the overlay into its error state. The listener is attached to the whole error panel,
     * so a tap anywhere on it retries.
     */
    private void showError(View.OnClickListener listener) {
        mLyHelper.setVisibility(View.VISIBLE);
        mTvTishi.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mLyError.setVisibility(View.VISIBLE);
        mLyError.setOnClickListener(listener);
    }

    /**
     * Hiding the overlay reveals the content under it, whatever state the overlay was in.
     */
    private void showContent() {
        mLyHelper.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Each web view is removed from its frame and destroyed before super.onDestroy.
        mRes4ProductBaseInfo = new Res4ProductBaseInfo();
        releaseWebViews(mWebviewDetail);
        releaseWebViews(mWebviewAfersale);
        releaseWebViews(mWebviewComment);
        super.onDestroy();
    }

    //彻底释放掉webView
    public synchronized void releaseWebViews(WebView webView) {
        if (webView != null) {
            try {
                if (webView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) webView.getParent();
                    parent.removeView(webView);
                }
                webView.destroy();
            } catch (IllegalArgumentException e) {
                LogF.e("", e.toString());
            }
        }
    }

    @Override
    public void update() {
        getCartCount();
    }

    /**
     * 显示分享的弹窗
     */
    private void initShareDialog() {
        mShareDialog = new Dialog(this, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationFade);

        View view = View.inflate(this, R.layout.share_product_pop, null);
        view.findViewById(R.id.share_pop_title_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareDialog.dismiss();
            }
        });
        //微信好友
        view.findViewById(R.id.share_pop_weixin_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWX(SHARE_TO_WX);
            }
        });
        view.findViewById(R.id.share_pop_circle_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWX(SHARE_TO_CIRCLE);
            }
        });
        view.findViewById(R.id.share_hide_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareDialog.dismiss();
            }
        });


        window.setContentView(view);
        /**
         * 设置布局(宽和高)
         */
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 分享到微信
     *
     * @param tag
     */
    private void shareToWX(int tag) {
        // Without the WeChat client installed, only a toast is shown and nothing is sent.
        if (!mWxApi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            // 分享地址
            webpage.webpageUrl = "http://wap.shop.example/dataDeatil?productId=" + mProductId;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle;
            if (shareBit == null) {
                shareBit = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            }
            // The thumbnail is scaled to 120 by 120 before conversion to bytes, with the
            // conversion arguments passed through to Utils.bmpToByteArray.
            msg.thumbData = Utils.bmpToByteArray(Bitmap.createScaledBitmap(shareBit, 120, 120, true), true, 32);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = SHARE_TAG;
            req.message = msg;
            // Tag 0 (SHARE_TO_WX) sends to a single chat. Any other tag, such as SHARE_TO_CIRCLE,
            // posts to the timeline.
            if (tag == 0) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }

            mWxApi.sendReq(req);
        }
    }


}
