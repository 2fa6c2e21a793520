/*
 * Home tab screen. It inflates fragment_tab1, binds its views with ButterKnife, and once the
 * activity exists it starts three separate loads through the shared Mana4Products manager: the
 * banner carousel, the bottom product grid, and a config flag that shows or hides a config block.
 * Banner ads are read from a local cache first and requested with ad tag "1" only when that cache
 * is empty; fetched ads are then saved back to the cache. The grid comes from ad tag "7", whose
 * payload also carries the keyword used by the "more" link. Fixed shortcut rows and banner taps
 * open product, web or feature screens.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.CommonAdapter;
import com.oblefen.mingluandroidpro.adapter.ViewHolder;
import com.oblefen.mingluandroidpro.bean.Bean4HomeBottom;
import com.oblefen.mingluandroidpro.bean.Bean4QueryAd;
import com.oblefen.mingluandroidpro.bean.Bean4Webview;
import com.oblefen.mingluandroidpro.bean.response.Res4GetConfig;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.bean.response.Res4HomeBottom;
import com.oblefen.mingluandroidpro.bean.response.Res4QueryAd;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4Products;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.ui.Activity4Canerfilter;
import com.oblefen.mingluandroidpro.ui.Activity4ProductDetailNew;
import com.oblefen.mingluandroidpro.ui.Activity4ProductResult;
import com.oblefen.mingluandroidpro.ui.Activity4StoragePower;
import com.oblefen.mingluandroidpro.ui.Activity4Webview;
import com.oblefen.mingluandroidpro.utils.BannerImgloder;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Fragment4Home extends BaseFragment {
    private static final String TAG = Fragment4Home.class.getSimpleName();
    /**
     * Ad position codes passed to getData4Ad: BANNERTAG requests the carousel ads and BOTTOMTAG
     * requests the bottom grid list.
     */
    private static final String BANNERTAG = "1";
    private static final String BOTTOMTAG = "7";
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields below are valid
     * only between those two callbacks.
     */
    Unbinder unbinder;
    @BindView(R.id.bannerView)
    Banner mBanner;
    @BindView(R.id.ketai)
    LinearLayout mKetai;
    @BindView(R.id.aishai)
    LinearLayout mAishai;
    @BindView(R.id.ctc)
    LinearLayout mCtc;
    @BindView(R.id.storagePower)
    RelativeLayout mStoragePower;
    @BindView(R.id.loseWeight)
    RelativeLayout mLoseWeight;
    @BindView(R.id.siweibi)
    RelativeLayout mSiweibi;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.gridview)
    GridView mGridview;
    @BindView(R.id.scroll)
    ScrollView mScroll;

    @BindView(R.id.config_lay)
    LinearLayout config_lay;
    @BindView(R.id.config_text)
    TextView config_text;


    private View view;
    /**
     * Banner ads from the network. Parsing a response replaces this reference rather than filling
     * the list. The click listener reads this field at click time, so a tap maps to whichever list
     * is current then.
     */
    private List<Bean4QueryAd> mDatas4Banner = new ArrayList<>();
    private Mana4Products productsMana;
    private CommonAdapter<Bean4HomeBottom> mBottomAdapter;
    /**
     * Backing list shared with mBottomAdapter. It is cleared and refilled in place so the adapter
     * keeps the same reference, and the grid click handler indexes into it by position.
     */
    private List<Bean4HomeBottom> mDatasHomeBottoms = new ArrayList<>();
    /**
     * Keyword delivered with the bottom grid response. It stays null until that response arrives
     * and is then handed to the product result screen by the more link.
     */
    private String mKeyWord;

    /**
     * Attaches an empty argument Bundle, so getArguments() returns a bundle rather than null.
     */
    public static Fragment4Home newInstance() {
        Fragment4Home fragment = new Fragment4Home();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tab1, container, false);
        // The manager is looked up here, before onActivityCreated, because all three loaders
        // started there call into productsMana.
        productsMana = (Mana4Products) ManagerHelper.getInstance().getManager(Mana4Products.class);
        // Binding has to come before initView, which configures mGridview.
        unbinder = ButterKnife.bind(this, view);

        initView();

        return view;
    }

    private void initView() {


        // Each grid cell shows the item's viceName as text and loads relaImgkey into its image.
        // The adapter reads mDatasHomeBottoms directly, so the grid starts empty and fills once
        // initBottomMore succeeds.
        mBottomAdapter = new CommonAdapter<Bean4HomeBottom>(getActivity(), mDatasHomeBottoms, R.layout.item_homebottom) {
            @Override
            public void convert(ViewHolder holder, Bean4HomeBottom bean4HomeBottom) {

                holder.setText(R.id.tv_content, bean4HomeBottom.viceName);
                ImageView img = (ImageView) holder.getView(R.id.img);
                Utils.loadImage(getActivity(), img, bean4HomeBottom.relaImgkey);
            }
        };
        mGridview.setAdapter(mBottomAdapter);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position indexes the same list the adapter renders. This opens the tapped item's
                // productId with 0 as the third argument, as the ketai shortcut also does.
                Activity4ProductDetailNew.newInstance(getActivity(), mDatasHomeBottoms.get(position).productId, 0);

            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loads start here rather than in onCreateView, after views are bound and
        // getActivity() has a hosting activity to return. Each load updates only its own views in
        // its own callback.
        initBannerData();
        initBottomMore();
        initConfig();
    }

    private void initBottomMore() {

        productsMana.getData4Ad(getActivity(), BOTTOMTAG, new BaseActiDatasListener<Res4QueryAd>() {
            @Override
            public void onError(Call call, Exception exception) {
                showToast(getResources().getString(R.string.temps_network_timeout));
            }

            @Override
            public void onSucces(Res4QueryAd bean) {

                // A null response returns silently. A non-200 response shows the server's desc
                // text first. In both cases the grid keeps its current contents.
                if (bean == null || bean.code != 200) {
                    if (bean != null) {
                        showToast(bean.desc);
                    }
                    return;
                }

                Gson gson = new Gson();
                // The ad response wraps a second JSON document in strJson, which is parsed into a
                // keyword plus the item list. A missing list leaves both mKeyWord and the grid
                // untouched.
                Res4HomeBottom res4HomeBottom = gson.fromJson(bean.strJson, Res4HomeBottom.class);
                if (res4HomeBottom == null || res4HomeBottom.list == null) {
                    return;
                }
                mKeyWord = res4HomeBottom.keyWord;
                // Clearing before addAll replaces the items instead of appending them, so a
                // repeated load does not duplicate grid cells.
                mDatasHomeBottoms.clear();
                mDatasHomeBottoms.addAll(res4HomeBottom.list);
                mBottomAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initConfig() {

        productsMana.getConfig(getActivity(), new BaseActiDatasListener<Res4GetConfig>() {
            @Override
            public void onError(Call call, Exception exception) {
                showToast(getResources().getString(R.string.temps_network_timeout));
            }

            @Override
            public void onSucces(Res4GetConfig bean) {
                if (bean.code != 200) {
                    return;
                }
                // A config value of 1 hides both the config block and its text. Any other value, 0
                // included, shows them. A non-200 code leaves visibility as the layout set it.
                if(bean.config==1){
                    config_lay.setVisibility(View.GONE);
                    config_text.setVisibility(View.GONE);
                }else{
                    config_lay.setVisibility(View.VISIBLE);
                    config_text.setVisibility(View.VISIBLE);
                }

            }
        });


    }

    /**
     * 轮播图
     */
    private void initBannerData() {
        // Cached banners take priority. When the saved list is non-empty it is shown at once and
        // no request is made, so this fragment fetches banners only when the cache is empty.
        final List<Bean4QueryAd> res4Banner = Utils.getHomeBannerDatas(getActivity());
        if (res4Banner != null && res4Banner.size() > 0) {
            List<String> imgpaths = new ArrayList<>();
            for (int i = 0; i < res4Banner.size(); i++) {
                String imgkey = res4Banner.get(i).imgKey;
                // Keys that already start with "http" (which also covers "https") are used
                // unchanged. Other keys are treated as relative and joined onto the image base
                // address: a key "a/b.jpg" becomes Urls.Image_BaseAddr + "a/b.jpg".
                if (!imgkey.startsWith("http")) {
                    imgkey = Urls.Image_BaseAddr + imgkey;
                }
                imgpaths.add(imgkey);
            }
            mBanner.setImageLoader(new BannerImgloder());
            mBanner.setImages(imgpaths);
            mBanner.setBannerAnimation(Transformer.Default);
            mBanner.isAutoPlay(true);
            // Auto-play advances one slide every 5000 ms, that is, every five seconds.
            mBanner.setDelayTime(5000);
            mBanner.setIndicatorGravity(6);
            mBanner.setBannerStyle(1);
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Click positions match the ads because imgpaths was built from res4Banner in
                    // the same order, with one entry per ad. "活动" becomes the page title when the
                    // link opens in the web view.
                    Bean4QueryAd bean4QueryAd = res4Banner.get(position);
                    jumpWebFromBanner(bean4QueryAd.jump, "活动");
                }
            });
            mBanner.start();

        } else {
            productsMana.getData4Ad(getActivity(), BANNERTAG, new BaseActiDatasListener<Res4QueryAd>() {
                @Override
                public void onError(Call call, Exception exception) {

                    if (Utils.isFragmentDetch(Fragment4Home.this)) {
                        return;
                    }
                }

                @Override
                public void onSucces(Res4QueryAd bean) {

                    // A non-200 code or an empty strJson leaves the banner unstarted and the cache
                    // unwritten.
                    if (bean.code != 200) {
                        return;
                    }
                    if (TextUtils.isEmpty(bean.strJson)) {
                        return;
                    }

                    Gson gson = new Gson();
                    try {
                        mDatas4Banner = gson.fromJson(bean.strJson, new TypeToken<List<Bean4QueryAd>>() {
                        }.getType());
                    } catch (Exception e) {

                    }

                    // Applies the same URL normalising as the cached branch, with one image path
                    // per parsed ad.
                    List<String> imgpaths = new ArrayList<>();
                    for (int i = 0; i < mDatas4Banner.size(); i++) {
                        String imgkey = mDatas4Banner.get(i).imgKey;
                        if (!imgkey.startsWith("http")) {
                            imgkey = Urls.Image_BaseAddr + imgkey;
                        }
                        imgpaths.add(imgkey);
                    }
                    mBanner.setImageLoader(new BannerImgloder());
                    mBanner.setImages(imgpaths);
                    mBanner.setBannerAnimation(Transformer.Default);
                    mBanner.isAutoPlay(true);
                    mBanner.setDelayTime(5000);
                    mBanner.setIndicatorGravity(6);
                    mBanner.setBannerStyle(1);
                    mBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            Bean4QueryAd bean4QueryAd = mDatas4Banner.get(position);
                            jumpWebFromBanner(bean4QueryAd.jump, "活动");
                        }
                    });
                    mBanner.start();
                    // After this save, the next creation of this fragment takes the cached branch
                    // above instead of making this request.
                    Utils.saveHomeBannerDatas(getActivity(), mDatas4Banner);
                }
            });
        }


    }

    /**
     * One handler serves all the fixed shortcuts. Product shortcuts pass a fixed product code plus
     * a third argument that differs per product: 1 for siweibi, 0 for ketai and 3 for ctc.
     */
    @OnClick({R.id.storagePower, R.id.loseWeight, R.id.siweibi, R.id.ketai, R.id.aishai, R.id.ctc, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.storagePower:
                //存储能量
                Activity4StoragePower.newInstance(getActivity());
                break;
            case R.id.loseWeight:
                //健康减重
                Res4GetPersonInfor info = Utils.getProfile(getActivity());
                if(info!=null&&info.buyer!=null){
                    // Builds the parameters of a signed login link: the user id with "a" appended,
                    // the user name, a fixed partner id, and the full avatar URL Base64-encoded in
                    // unwrapped URL-safe form.
                    String udd = info.buyer.getUserId() + "a";
                    String unn = info.buyer.getUserName();
                    String uoo = "PARTNER_ID";
                    String uii = Base64.encodeToString((Urls.Image_BaseAddr+info.buyer.getFavImg()).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
                    String tring = Utils.md5("PARTNER_SECRET");
                    // The signature utt is the MD5 of udd, unn, the MD5 of the fixed partner
                    // string, uoo and uii, concatenated in that order. Reordering or altering any
                    // part yields a different hash.
                    String bToken = udd + unn + tring + uoo + uii;
                    String utt = Utils.md5(bToken);
                    // The mobile number uses the same Base64 flags. URL_SAFE keeps '+' and '/' out
                    // of the path, and NO_WRAP keeps line breaks out of it.
                    String uph = Base64.encodeToString(info.buyer.getMobile().getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
                    Bean4Webview bean = new Bean4Webview();
                    // Each value is placed as a /key/value path segment after the login path. unn
                    // is inserted as it stands, without encoding.
                    bean.url = "https://weight.service.example/index.php/Login/login/udd/" + udd + "/unn/" + unn + "/uoo/" + uoo + "/uii/" + uii + "/utt/" + utt + "/uph/" + uph;
                    bean.title = "减肥";
                    Activity4Webview.getInstance(getActivity(), bean);
                }else{
                    showToast("请先登录");
                }
                break;
            case R.id.siweibi:
                //思维币
                Activity4ProductDetailNew.newInstance(getActivity(), "CN1001200100000029", 1);
                break;
            case R.id.ketai:
                //可贴
                Activity4ProductDetailNew.newInstance(getActivity(), "CN1001200200000006", 0);
                break;
            case R.id.aishai:
                //爱晒
                Activity4Canerfilter.newInstance(getActivity());
                break;
            case R.id.ctc:
                //ctc
                Activity4ProductDetailNew.newInstance(getActivity(), "CN1001200400000002", 3);
                break;
            case R.id.tv_more:
                //获取更多
                Activity4ProductResult.getInstance(getActivity(), true, mKeyWord, 0, false);
                break;
            default:
                break;
        }
    }

    /**
     * 处理跳转，跳转到哪里
     */
    public void jumpWebFromBanner(String jump, String title) {
        // Routes a banner link. A null or empty jump string does nothing.
        if (!TextUtils.isEmpty(jump)) {
            Bean4Webview bean4Webview = new Bean4Webview();
            bean4Webview.url = jump;
            // Links to product-detail.html open the native detail screen instead of the web view.
            // The id runs from after the first '=' to the first '#', or to the end when there is
            // no '#'. For example, "…/product-detail.html?id=CN1#top" and
            // "…/product-detail.html?id=CN1" both yield "CN1".
            if (bean4Webview.url.contains("product-detail.html")) {
                //先跳商品
                int length = bean4Webview.url.length();
                int startX = bean4Webview.url.indexOf("=");
                int endX = bean4Webview.url.indexOf("#");
                if (endX != -1) {
                    Activity4ProductDetailNew.newInstance(getActivity(), bean4Webview.url.substring(startX + 1, endX), 0);
                } else {
                    Activity4ProductDetailNew.newInstance(getActivity(), bean4Webview.url.substring(startX + 1, length), 0);
                }
            } else {
                // Every other link opens in the web view under the given title.
                bean4Webview.title = title;
                Activity4Webview.getInstance(getActivity(), bean4Webview);
            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView. If the view is created again, onCreateView
        // binds a new Unbinder.
        unbinder.unbind();
    }


}
