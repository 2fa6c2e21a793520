/*
 * Builds a health-care home screen: a two-column product grid with a header holding an image
 * banner and a grid of recommendation entries, plus a search bar, a category button and a
 * go-to-top button. initView must run first, because every loader uses the managers and views it
 * sets up. When the activity is created, LoadHomeDatas shows products and banner ads from the
 * Utils cache when they exist and requests them from the network otherwise; hot-search text and
 * recommendations are always requested. Pull-to-refresh clears the grid and refetches all four
 * sources, while load-more fetches the next product page. curPage is shared by the loading
 * listener, LoadHomeDatas and getHomeConfigProduct, and each successful product or banner response
 * is written back to the cache.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.CommonAdapter;
import com.oblefen.mingluandroidpro.adapter.ViewHolder;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseQuickAdapter;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.bean.Bean4FoodRecommend;
import com.oblefen.mingluandroidpro.bean.Bean4ModuleConfigDetail;
import com.oblefen.mingluandroidpro.bean.Bean4PageAndCurPage;
import com.oblefen.mingluandroidpro.bean.Bean4QueryAd;
import com.oblefen.mingluandroidpro.bean.Bean4Webview;
import com.oblefen.mingluandroidpro.bean.params.Params4SearchHot;
import com.oblefen.mingluandroidpro.bean.response.Res4FoodRecommend;
import com.oblefen.mingluandroidpro.bean.response.Res4QueryAd;
import com.oblefen.mingluandroidpro.bean.response.Res4SearchHot;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4Products;
import com.oblefen.mingluandroidpro.manage.Mana4Search;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.ui.Activity4Category;
import com.oblefen.mingluandroidpro.ui.Activity4ProductDetailNew;
import com.oblefen.mingluandroidpro.ui.Activity4ProductResult;
import com.oblefen.mingluandroidpro.ui.Activity4Search;
import com.oblefen.mingluandroidpro.ui.Activity4Webview;
import com.oblefen.mingluandroidpro.ui.selectcity.WrapHeightGridView;
import com.oblefen.mingluandroidpro.utils.BannerImgloder;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements View.OnClickListener so the three toolbar views share one onClick, which switches on
 * the view id.
 */
public class Fragment4HealthCare extends BaseFragment implements View.OnClickListener {

    private static final String TAG = Fragment4HealthCare.class.getSimpleName();
    /**
     * These three tags are the module identifiers sent with the requests: PRODUCTTAG for product
     * pages, BANNERTAG for banner ads and SEARCHTAG for hot-search entries.
     */
    private static final String PRODUCTTAG = "4";
    private static final String BANNERTAG = "5";
    private static final String SEARCHTAG = "6";
    private static final String ARG_TEXT = "text";
    /**
     * Backs mAdapter4Product and is only changed in place with clear and addAll, so the adapter
     * keeps the same list reference and just needs notifyDataSetChanged.
     */
    private List<Bean4ModuleConfigDetail> mDatas4Products = new ArrayList<>();
    /**
     * Holds ten empty placeholders from initHeaderAdsView until the recommendation response
     * replaces them in place.
     */
    private List<Bean4FoodRecommend> mDatas4FoodRecom = new ArrayList<>();
    private Banner mBanner;
    private TextView mTvSearch;
    private ImageView mLyMsgIcon;
    private ImageView mIvGoBack;
    private XRecyclerView mListView4Products;
    private Mana4Products productsMana;
    private Mana4Search searchManager;
    private View mHeaderView;
    private QuickAdapter mAdapter4Product;
    private WrapHeightGridView mHeaderRecyView;
    private CommonAdapter<Bean4FoodRecommend> mHaderAdapter;
    /**
     * Created on the first successful product page and reused after that; it carries pageCount and
     * curPage to Utils.saveProductPageCount.
     */
    private Bean4PageAndCurPage bean4Page;
    private int mPage = 1;
    /**
     * One-based index of the last product page requested; load-more increments it, a failed
     * request rolls it back, and LoadHomeDatas can restore it from the cache.
     */
    private int curPage = 1;
    /**
     * Replaced as a whole by the parsed ad list; the network banner click listener reads this
     * field when the click happens.
     */
    private List<Bean4QueryAd> mDatas4Banner = new ArrayList<>();

    /**
     * Stores text in the arguments bundle under ARG_TEXT.
     */
    public static Fragment4HealthCare newInstance(String text) {
        Fragment4HealthCare f = new Fragment4HealthCare();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built by initView with a null parent, so inflater and container are not
        // used.
        return initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading runs here, after onCreateView has built the views and while the fragment is
        // attached to its activity, which the Utils cache reads and manager calls take as their
        // context.
        LoadHomeDatas();
    }

    public View initView() {

        // Both managers come from the shared ManagerHelper registry and must be set before any
        // loader method runs.
        productsMana = (Mana4Products) ManagerHelper.getInstance().getManager(Mana4Products.class);
        searchManager = (Mana4Search) ManagerHelper.getInstance().getManager(Mana4Search.class);

        View view = View.inflate(getActivity(), R.layout.fragment_home_layout, null);
        mListView4Products = (XRecyclerView) view.findViewById(R.id.xrl_main_fragment);
        mTvSearch = (TextView) view.findViewById(R.id.tv_scan_search);
        mLyMsgIcon = (ImageView) view.findViewById(R.id.ll_msg_center);
        mIvGoBack = (ImageView) view.findViewById(R.id.go_top);
        // The go-to-top button starts hidden; the scroll listener shows or hides it later.
        mIvGoBack.setVisibility(View.INVISIBLE);
        mTvSearch.setOnClickListener(this);
        mLyMsgIcon.setOnClickListener(this);
        mIvGoBack.setOnClickListener(this);

        // The scroll listener casts this list's layout manager to LinearLayoutManager, so whatever
        // manager is set here must be that class or a subclass such as GridLayoutManager.
        Utils.initXrecycleView4Grid(getActivity(), mListView4Products, 2);
        mHeaderView = View.inflate(getActivity(), R.layout.header_fragment_main_secondly, null);
        mListView4Products.addHeaderView(mHeaderView);

        mBanner = (Banner) mHeaderView.findViewById(R.id.sib_the_most_comlex_usage);
        mHeaderRecyView = (WrapHeightGridView) mHeaderView.findViewById(R.id.header_btnview);

        // Both helpers use mListView4Products, mBanner and mHeaderRecyView, so they must run after
        // those views are found above.
        initProductView();
        initHeaderAdsView();

        return view;
    }

    private void initProductView() {
        mAdapter4Product = new QuickAdapter<Bean4ModuleConfigDetail>(getActivity(), R.layout.item_product_list, mDatas4Products) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4ModuleConfigDetail item) {

                helper.setText(R.id.tv_fg_home_brief, item.title);
                TextView tvPrice = helper.getView(R.id.tv_fg_home_bonus);
                // The yen-prefixed price is set only when curPrice is non-null; otherwise the
                // price view is left unchanged.
                if (item.curPrice != null) {
                    tvPrice.setText("¥" + item.curPrice);
                }
                ImageView ivLogo = helper.getView(R.id.iv_fg_main_product);
                Utils.loadImage(getActivity(), ivLogo, item.relaImgkey);
            }
        };
        mListView4Products.setAdapter(mAdapter4Product);
        mListView4Products.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 and clearing the list before initDatas empties the grid at
                // once, and lets the product response, which appends, start again from an empty
                // list.
                curPage = 1;
                mDatas4Products.clear();
                mAdapter4Product.notifyDataSetChanged();
                initDatas();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request because getHomeConfigProduct reads
                // curPage; if curPage goes from 2 to 3 and the request fails, onError puts it back
                // to 2 so the next load-more asks for page 3 again.
                curPage++;
                getHomeConfigProduct(PRODUCTTAG);
            }
        });

        mAdapter4Product.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Two specific relaId values open the detail screen with types 1 and 3, and every
                // other id uses type 0; jumpWebFromBanner applies the same mapping to banner
                // links.
                if ("CN1001200100000000".equals(mDatas4Products.get(position).relaId)) {
                    Activity4ProductDetailNew.newInstance(getActivity(), mDatas4Products.get(position).relaId, 1);
                } else if ("CN1001200400000000".equals(mDatas4Products.get(position).relaId)) {
                    Activity4ProductDetailNew.newInstance(getActivity(), mDatas4Products.get(position).relaId, 3);
                } else {
                    Activity4ProductDetailNew.newInstance(getActivity(), mDatas4Products.get(position).relaId, 0);
                }
            }
        });

        mListView4Products.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogF.d(TAG, "newState =" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button is hidden while the first visible position is 0 or 1 and shown from
                // position 2 onward.
                if (((LinearLayoutManager) mListView4Products.getLayoutManager()).findFirstVisibleItemPosition() < 2) {
                    mIvGoBack.setVisibility(View.GONE);
                } else {
                    mIvGoBack.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initHeaderAdsView() {
        // Ten blank entries fill the header grid until getData4FoodRecommend's response arrives.
        for (int i = 0; i < 10; i++) {
            Bean4FoodRecommend bean = new Bean4FoodRecommend();
            mDatas4FoodRecom.add(bean);
        }

        mHaderAdapter = new CommonAdapter<Bean4FoodRecommend>
                (getActivity(), mDatas4FoodRecom, R.layout.item_healthcare_ad) {

            @Override
            public void convert(ViewHolder holder, Bean4FoodRecommend bean) {
                ImageView imageView = (ImageView) holder.getView(R.id.img);
                Utils.loadImage4Circle(getContext(), imageView, bean.imgkey);
                holder.setText(R.id.tv_content, bean.name);
            }
        };
        mHeaderRecyView.setAdapter(mHaderAdapter);
        mHeaderRecyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks do nothing until the entry has both a name and a subId, so the blank
                // placeholders cannot be clicked through; subId is parsed as an int and passed on
                // with the name.
                if (mDatas4FoodRecom.get(position).name != null && mDatas4FoodRecom.get(position).subId != null) {
                    Activity4ProductResult.getInstance(getActivity(), true, mDatas4FoodRecom.get(position).name, (Integer.parseInt(mDatas4FoodRecom.get(position).subId)), true);
                }
            }
        });
    }

    private void LoadHomeDatas() {
        // Hot search and recommendations are always requested from the network, while products and
        // the banner come from the cache when it has them.
        getHotData(SEARCHTAG);
        getData4FoodRecommend();
        final List<Bean4ModuleConfigDetail> res4Products = Utils.getHomeConfigProductDatas(getActivity());
        Bean4PageAndCurPage bean4PageAndCurPage = Utils.getProductPageCount(getActivity());
        // If the cached curPage equals pageCount, the last page is already loaded, so load-more is
        // turned off and the end footer is shown. Otherwise curPage is restored: with curPage 2
        // and pageCount 5, the next load-more requests page 3. When a product list is cached but
        // its page info is not, neither branch runs and no request is made.
        if (res4Products != null) {
            if (bean4PageAndCurPage != null) {
                if (bean4PageAndCurPage.curPage == bean4PageAndCurPage.pageCount) {
                    mDatas4Products.clear();
                    mListView4Products.stopAll();
                    mListView4Products.setLoadingMoreEnabled(false);
                    mListView4Products.loadHomeConfigProduct();
                    mDatas4Products.addAll(res4Products);
                    mAdapter4Product.notifyDataSetChanged();
                } else {
                    mDatas4Products.clear();
                    mListView4Products.stopAll();
                    curPage = bean4PageAndCurPage.curPage;
                    mListView4Products.setLoadingMoreEnabled(true);
                    mDatas4Products.addAll(res4Products);
                    mAdapter4Product.notifyDataSetChanged();
                }
            }
        } else {
            getHomeConfigProduct(PRODUCTTAG);
        }

        final List<Bean4QueryAd> res4Banner = Utils.getHealthyBannerDatas(getActivity());
        // The banner is built from the cache only when the cached list is non-empty; otherwise it
        // is requested with getData4AdMudle.
        if (res4Banner != null && res4Banner.size() > 0) {
            List<String> imgpaths = new ArrayList<>();
            for (int i = 0; i < res4Banner.size(); i++) {
                String imgkey = res4Banner.get(i).imgKey;
                // Relative image keys are prefixed with Urls.Image_BaseAddr, and keys starting
                // with "http" (including https) are used as they are.
                if (!imgkey.startsWith("http")) {
                    imgkey = Urls.Image_BaseAddr + (imgkey);
                }
                imgpaths.add(imgkey);
            }

            mBanner.setImageLoader(new BannerImgloder());
            mBanner.setImages(imgpaths);
            mBanner.setBannerAnimation(Transformer.Default);
            mBanner.isAutoPlay(true);
            // Auto-play moves to the next slide every 5000 ms.
            mBanner.setDelayTime(5000);
            mBanner.setIndicatorGravity(6);
            mBanner.setBannerStyle(1);
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // This listener captures the cached list res4Banner, so click positions match
                    // the cached images until a network response sets a new listener.
                    Bean4QueryAd bean4QueryAd = res4Banner.get(position);
                    jumpWebFromBanner(bean4QueryAd.jump, "活动");

                }
            });

            mBanner.start();
        } else {
            getData4AdMudle(BANNERTAG);
        }
    }

    private void initDatas() {
        // The four requests are independent and asynchronous, so their responses can arrive in any
        // order.
        getData4AdMudle(BANNERTAG);
        getHotData(SEARCHTAG);
        getHomeConfigProduct(PRODUCTTAG);
        getData4FoodRecommend();
    }

    /**
     * Asks for page 1 with 10 entries. On success, each entry whose relaSort is "1" writes its
     * relaImgkey into the search bar, so if several match, the last one wins. Code 501 is ignored
     * without a message, and any other non-200 code shows desc as a toast.
     */
    private void getHotData(String type) {
        if (!Utils.isFragmentDetch(Fragment4HealthCare.this)) {
            Params4SearchHot params = new Params4SearchHot();
            params.moduleId = type;
            params.perCount = 10;
            params.curPage = 1;
            searchManager.getSearchHot(getActivity(), params, new BaseActiDatasListener<Res4SearchHot>() {
                @Override
                public void onError(Call call, Exception bean) {
                    if (Utils.isFragmentDetch(Fragment4HealthCare.this)) {
                    }
                }

                @Override
                public void onSucces(Res4SearchHot bean) {
                    if (!Utils.isFragmentDetch(Fragment4HealthCare.this)) {
                        if (bean.code == 200) {
                            if (bean.ModuleConfigDetailList != null) {
                                for (final Bean4ModuleConfigDetail bean4ModuleConfigDetail : bean.ModuleConfigDetailList) {
                                    if (bean4ModuleConfigDetail.relaSort.equals("1")) {
                                        mTvSearch.setText(bean4ModuleConfigDetail.relaImgkey);
                                    }
                                }
                            }
                        } else if (bean.code != 501) {
                            showToast(bean.desc);
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests page curPage with 10 items per page. A successful response is appended to
     * mDatas4Products and never clears it, so a refresh depends on onRefresh having emptied the
     * list first.
     */
    private void getHomeConfigProduct(String type) {
        if (!Utils.isFragmentDetch(Fragment4HealthCare.this)) {
            Params4SearchHot params = new Params4SearchHot();
            params.moduleId = type;
            params.perCount = 10;
            params.curPage = curPage;
            searchManager.getConfigHomeProduct(getContext(), params, new BaseActiDatasListener<Res4SearchHot>() {
                @Override
                public void onError(Call call, Exception bean) {
                    // Rolling back keeps curPage equal to the last page actually received, and it
                    // never goes below 1.
                    if (curPage > 1) {
                        curPage--;
                    }
                    if (!Utils.isFragmentDetch(Fragment4HealthCare.this)) {
                        mListView4Products.showBadNetWork();
                    }
                }

                @Override
                public void onSucces(Res4SearchHot bean) {
                    if (!Utils.isFragmentDetch(Fragment4HealthCare.this)) {
                        if (bean != null && bean.code == 200) {
                            mListView4Products.stopAll();
                            LogF.d(TAG, "返回数据：" + bean.toString());
                            // The whole accumulated list is cached, not just this page, together
                            // with the current page and the total page count, so LoadHomeDatas can
                            // restore both.
                            mDatas4Products.addAll(bean.ModuleConfigDetailList);

                            if (mDatas4Products.size() > 0) {
                                Utils.saveHomeConfigProductDatas(getActivity(), mDatas4Products);

                                if (bean4Page == null) {
                                    bean4Page = new Bean4PageAndCurPage();
                                }
                                bean4Page.pageCount = bean.page.pageCount;
                                bean4Page.curPage = curPage;
                                Utils.saveProductPageCount(getActivity(), bean4Page);
                            }

                            // On the last page, the footer's load-more button, if there is one,
                            // opens the full product results screen with id 0.
                            if (curPage == bean.page.pageCount) {
                                mListView4Products.loadHomeConfigProduct();

                                if (mListView4Products.getFootView() != null && mListView4Products.getFootView().getLoadMoreBtn() != null) {
                                    mListView4Products.getFootView().getLoadMoreBtn().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Activity4ProductResult.getInstance(getActivity(), true, "全部商品", 0, true);
                                        }
                                    });
                                }
                            }

                            // With pageCount 3, pages 1 and 2 keep load-more on and page 3 turns
                            // it off; a curPage above pageCount also turns it off.
                            if (curPage < bean.page.pageCount) {
                                mListView4Products.setLoadingMoreEnabled(true);
                            } else {
                                mListView4Products.setLoadingMoreEnabled(false);
                                mListView4Products.loadHomeConfigProduct();
                            }

                            mAdapter4Product.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * The ad list arrives as a JSON string in strJson. A parse failure or a null result becomes an
     * empty list, and the banner is then set up with no images. On code 200 the parsed list is
     * also cached for LoadHomeDatas; any other code shows desc as a toast.
     */
    private void getData4AdMudle(String type) {
        if (!Utils.isFragmentDetch(Fragment4HealthCare.this)) {
            productsMana.getData4Ad(getActivity(), type, new BaseActiDatasListener<Res4QueryAd>() {
                @Override
                public void onError(Call call, Exception bean) {
                    if (Utils.isFragmentDetch(Fragment4HealthCare.this)) {

                    }
                }

                @Override
                public void onSucces(Res4QueryAd bean) {
                    LogF.d(TAG, "返回数据：" + bean.toString());
                    if (!Utils.isFragmentDetch(Fragment4HealthCare.this)) {
                        if (bean.code == 200) {
                            //json转换成list
                            Gson gson = new Gson();
                            try {
                                // The anonymous TypeToken subclass keeps the generic type
                                // List<Bean4QueryAd>, so Gson builds Bean4QueryAd elements rather
                                // than generic maps.
                                mDatas4Banner = gson.fromJson(bean.strJson, new TypeToken<List<Bean4QueryAd>>() {
                                }.getType());
                            } catch (Exception e) {
                            }
                            if (mDatas4Banner == null) {
                                mDatas4Banner = new ArrayList<>();
                            }

                            List<String> imgpaths = new ArrayList<>();
                            for (int i = 0; i < mDatas4Banner.size(); i++) {
                                String imgkey = mDatas4Banner.get(i).imgKey;
                                if (!imgkey.startsWith("http")) {
                                    imgkey = Urls.Image_BaseAddr + (imgkey);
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
                                    // Reads mDatas4Banner when the click happens, so positions
                                    // refer to the most recently parsed ad list.
                                    Bean4QueryAd bean4QueryAd = mDatas4Banner.get(position);
                                    jumpWebFromBanner(bean4QueryAd.jump, "活动");

                                }
                            });
                            mBanner.start();

                            //保存banner参数
                            Utils.saveHealthyBannerDatas(getActivity(), mDatas4Banner);

                        } else {
                            showToast(bean.desc);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_top:
                // Hidden at once; the scroll listener will show it again if the user scrolls past
                // position 1.
                mIvGoBack.setVisibility(View.INVISIBLE);
                mListView4Products.scrollToPosition(0);
                break;
            case R.id.tv_scan_search:
                Activity4Search.getInstance(getActivity(), "");
                break;
            case R.id.ll_msg_center:
                Activity4Category.newInstance(getActivity());
                break;
        }
    }

    /**
     * On code 200 the placeholder list is cleared and refilled in place with bean.datas, so
     * mHaderAdapter keeps a valid reference; any other code shows desc as a toast.
     */
    public void getData4FoodRecommend() {
        productsMana.getData4FoodRecommend(getContext(), new BaseActiDatasListener<Res4FoodRecommend>() {
            @Override
            public void onError(Call call, Exception bean) {
                if (Utils.isFragmentDetch(Fragment4HealthCare.this)) {

                }
            }

            @Override
            public void onSucces(Res4FoodRecommend bean) {
                if (!Utils.isFragmentDetch(Fragment4HealthCare.this)) {
                    if (bean.code == 200) {
                        mDatas4FoodRecom.clear();
                        mDatas4FoodRecom.addAll(bean.datas);
                        mHaderAdapter.notifyDataSetChanged();
                    } else {
                        showToast(bean.desc);
                    }
                }
            }
        });
    }


    /**
     * A null or empty jump does nothing. URLs containing product-detail.html are parsed for a
     * product id and open the native detail screen; any other URL gets an app=app query parameter
     * and opens in Activity4Webview with the given title.
     */
    public void jumpWebFromBanner(String jump, String title) {
        if (!TextUtils.isEmpty(jump)) {
            Bean4Webview bean4Webview = new Bean4Webview();
            bean4Webview.url = jump;
            if (bean4Webview.url.contains("product-detail.html")) {
                int length = bean4Webview.url.length();
                // The id runs from just after the first '=' to the first '#', or to the end if
                // there is no '#'. For "x/product-detail.html?id=AB#t" the id is "AB". If there is
                // no '=', indexOf returns -1 and the id starts at index 0.
                int startX = bean4Webview.url.indexOf("=");
                int endX = bean4Webview.url.indexOf("#");
                if (endX != -1) {
                    String id = bean4Webview.url.substring(startX + 1, endX);
                    int type = 0;
                    if ("CN1001200100000000".equals(id)) {
                        type = 1;
                    } else if ("CN1001200400000000".equals(id)) {
                        type = 3;
                    }
                    Activity4ProductDetailNew.newInstance(getActivity(), id, type);
                } else {
                    String id = bean4Webview.url.substring(startX + 1, length);
                    int type = 0;
                    if ("CN1001200100000000".equals(id)) {
                        type = 1;
                    } else if ("CN1001200400000000".equals(id)) {
                        type = 3;
                    }
                    Activity4ProductDetailNew.newInstance(getActivity(), id, type);
                }
            } else {
                // The separator depends on whether a query already exists: "a.html" becomes
                // "a.html?app=app", and "a.html?x=1" becomes "a.html?x=1&app=app".
                if (!bean4Webview.url.contains("?")) {
                    bean4Webview.url = bean4Webview.url + "?app=app";
                } else {
                    bean4Webview.url = bean4Webview.url + "&app=app";
                }
                bean4Webview.title = title;
                Activity4Webview.getInstance(getActivity(), bean4Webview);
            }
        }
    }
}
