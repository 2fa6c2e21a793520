/*
 * Shows one tab of the goods-category screen, either a grid of sub-categories or a ranked product
 * list, chosen by the tab text passed to newInstance. onCreateView reads the arguments and fetches
 * the two data managers from ManagerHelper, and initView inflates the layout and attaches the
 * product list adapter. onViewCreated then picks the visible list, builds the grid adapter and its
 * header, creates the loading helper and only then fetches data, because both fetch paths use the
 * adapters and the helper. Each fetch first tries a three-minute ACache entry and falls back to
 * the network, showing a loading view and then either the data or a tap-to-retry empty view.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.CommonAdapter;
import com.oblefen.mingluandroidpro.adapter.ViewHolder;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.bean.Bean4Category;
import com.oblefen.mingluandroidpro.bean.Bean4ProductItem;
import com.oblefen.mingluandroidpro.bean.params.Params4Category;
import com.oblefen.mingluandroidpro.bean.params.Params4Products;
import com.oblefen.mingluandroidpro.bean.response.Res4Category;
import com.oblefen.mingluandroidpro.bean.response.Res4Products;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4Category;
import com.oblefen.mingluandroidpro.manage.Mana4Products;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.ui.Activity4ProductResult;
import com.oblefen.mingluandroidpro.utils.ACache;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.views.loadingview.LoadViewHelper;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商品分类二级目录
 */
public class Fragment4Goods extends BaseFragment implements XRecyclerView.LoadingListener {

    private static final String TAG = "Fragment4Goods";

    /**
     * Bundle keys written by newInstance and read back in onCreateView and initView; both sides
     * must use the same key strings.
     */
    private static final String ARG_TEXT = "text";
    private static final String SUBJECTID = "subjectid";
    /**
     * Backing list of the grid adapter, so it is refilled in place with clear and addAll and then
     * notified rather than replaced.
     */
    List<Bean4Category> goodsDatas = new ArrayList<>();
    private View viewWrapper;
    private LayoutInflater inflater;
    private GridViewWithHeaderAndFooter mGridView;
    private CommonAdapter<Bean4Category> commonAdapter;
    private String tag;
    private Mana4Category categoryMana;
    private Res4Category mResponseData;
    private Mana4Products productsMana;
    private XRecyclerView recyleSecondClassify;
    private Res4Products mResponseDataHot;
    private QuickAdapter<Bean4ProductItem> quickAdapter;
    /**
     * Backing list handed to quickAdapter, filled in place like goodsDatas from the cache or the
     * network response.
     */
    private List<Bean4ProductItem> mDatas4Rank = new ArrayList<>();
    private List<Bean4ProductItem> mDatas4Temp = new ArrayList<>();
    /**
     * Stays at 1, so the ranking request always asks for the first page only.
     */
    private int mPage = 1;
    public Integer subjectId;

    /**
     * Built in onViewCreated from the fragment's root view; the fetch methods call showLoading,
     * restore and showEmptyGoods on it.
     */
    private LoadViewHelper helper;


    /**
     * Lifetime in seconds of every ACache entry written here: 3 * 60 = 180 seconds.
     */
    static final private int Cache_Seconds = 3 * 60;

    // --- Create a new instance, providing text and subjectId as arguments
    public static Fragment4Goods newInstance(String text, int subjectId) {
        Fragment4Goods category = new Fragment4Goods();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        args.putInt(SUBJECTID, subjectId);
        // Passing values through arguments rather than fields means Android restores them when it
        // recreates the fragment.
        category.setArguments(args);
        return category;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The tab text decides later whether the ranking list or the category grid is shown and
        // loaded.
        tag = (String) getArguments().get(ARG_TEXT);
        // Managers are looked up by class; categoryMana serves the grid request and productsMana
        // the ranking request.
        categoryMana = (Mana4Category) ManagerHelper.getInstance().getManager(Mana4Category.class);
        productsMana = (Mana4Products) ManagerHelper.getInstance().getManager(Mana4Products.class);
        return initView();
    }

    public View initView() {
        inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent, and the result becomes the fragment's root view returned from
        // onCreateView.
        viewWrapper = inflater.inflate(R.layout.fragment_second_classify, null, false);
        recyleSecondClassify = (XRecyclerView) viewWrapper.findViewById(R.id.recyclerview_goods);
        mGridView = (GridViewWithHeaderAndFooter) viewWrapper.findViewById(R.id.grid_others_list);
        // Pull-to-refresh is off, so this list only fills through getRunkingData.
        recyleSecondClassify.setPullRefreshEnabled(false);
        Utils.initXrecycleView(getActivity(), recyleSecondClassify);
        // Each row shows name, price and image of one product from mDatas4Rank.
        quickAdapter = new QuickAdapter<Bean4ProductItem>(getActivity(), R.layout.item_product_list, mDatas4Rank) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4ProductItem item) {
                helper.setText(R.id.tv_fg_home_brief, item.productName);
                // Price text is set only when curPrice exists, formatted with a yen sign, e.g. 9.9
                // becomes ¥9.9.
                if (item.curPrice != null) {
                    helper.setText(R.id.tv_fg_home_bonus, "¥" + item.curPrice);
                }
                Utils.loadImage(getActivity(), (ImageView) helper.getView(R.id.iv_fg_main_product), item.imgKey);
            }
        };
        recyleSecondClassify.setAdapter(quickAdapter);
        // Read after the adapter setup; newInstance stored it with putInt, so it comes back boxed
        // as an Integer.
        subjectId = (Integer) getArguments().get(SUBJECTID);
        return viewWrapper;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
        super.onViewCreated(view, savedInstanceState);
        // Must run before getDatasFromNet, since that call notifies commonAdapter, which is only
        // created here.
        switchFragmentLayout();
        // Created before the fetch because getSecondCategoryData and getRunkingData call
        // showLoading on it.
        helper = new LoadViewHelper(view);
        getDatasFromNet();
    }

    private void switchFragmentLayout() {
        //热门推荐显示排行列表，其他显示二级类目
        boolean hot = "热门推荐".equals(tag);
        // For the hot-recommendation tab only the recycler list is visible, for every other tab
        // only the grid.
        mGridView.setVisibility(hot ? View.GONE : View.VISIBLE);
        recyleSecondClassify.setVisibility(hot ? View.VISIBLE : View.GONE);

        // Grid header whose button opens the result screen for the whole current subject, using
        // this tab's text and subjectId.
        View mHeaderView = View.inflate(getActivity(), R.layout.item_gridview_header_category, null);
        TextView mButton = (TextView) mHeaderView.findViewById(R.id.tv_look_all_goods);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity4ProductResult.getInstance(getActivity(), true, tag, subjectId, true);
            }
        });


        // Grid cells show each sub-category's name and image from goodsDatas.
        commonAdapter = new CommonAdapter<Bean4Category>(getContext(), goodsDatas, R.layout.item_gridview_goods_classify) {
            @Override
            public void convert(ViewHolder holder, Bean4Category bean4Category) {
                holder.setText(R.id.tv_goods_category, bean4Category.subjectName);
                ImageView ivLogo = (ImageView) holder.getView(R.id.iv_goods_grid_item);
                Utils.loadImage(Fragment4Goods.this.getContext(), ivLogo, bean4Category.img_key);
            }
        };
        mGridView.addHeaderView(mHeaderView);
        mGridView.setAdapter(commonAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped cell opens the result screen for that sub-category's own name and
                // subjectId.
                Activity4ProductResult.getInstance(getActivity(), true, goodsDatas.get(position).subjectName, goodsDatas.get(position).subjectId, true);
            }
        });

    }

    /**
     * Same branch as switchFragmentLayout, so the data loaded matches the list that is visible.
     */
    public void getDatasFromNet() {
        if ("热门推荐".equals(tag)) {
            getRunkingData();
        } else {
            getSecondCategoryData();
        }
    }

    /**
     * 获取二级类目数据
     */
    private void getSecondCategoryData() {

        // Skips all work once the fragment is detached, since getActivity and the views would no
        // longer be usable.
        if (Utils.isFragmentDetch(this)) {
            return;
        }
        // Cache is kept per subject, e.g. subjectId 12 gives the key "subjectId12".
        final String cacheKey = "subjectId" + subjectId;
        ACache mCache = ACache.get(getActivity());
        Res4Category res4Cache = (Res4Category) mCache.getAsObject(cacheKey);
        // A cache hit fills the grid straight away with no loading view and no request.
        if (res4Cache != null) {
            goodsDatas.clear();
            goodsDatas.addAll(res4Cache.classList);
            commonAdapter.notifyDataSetChanged();
        } else {
            Log.d(TAG, "getSecondCategoryData() called with:   helper  --  " + (helper == null ? "null " : "is not null"));

            // The loading view covers the content until a callback calls restore or
            // showEmptyGoods.
            helper.showLoading("加载中");

            final Params4Category params4Category = new Params4Category();
            // The request carries the id as a string, e.g. 12 becomes "12".
            params4Category.subjectId = subjectId + "";

            categoryMana.getData4Category(getActivity(), params4Category, new BaseActiDatasListener<Res4Category>() {

                @Override
                public void onSucces(Res4Category bean) {


                    // Callbacks can arrive after the user leaves, so they touch views only while
                    // the fragment is still attached.
                    if (!Utils.isFragmentDetch(Fragment4Goods.this)) {

                        helper.restore();
                        goodsDatas.clear();
                        if (bean.code == 200) {
                            // An empty or missing class list shows a retry view instead of an
                            // empty grid; tapping it runs this method again.
                            if (bean.classList == null || bean.classList.isEmpty()) {
                                helper.showEmptyGoods(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getSecondCategoryData();
                                    }
                                });
                                return;
                            }
                            // Only a non-empty response with code 200 is cached, so empty results
                            // are requested again on the next visit.
                            ACache mCache = ACache.get(getActivity());
                            mCache.put(cacheKey, bean, Cache_Seconds);
                            goodsDatas.addAll(bean.classList);
                            commonAdapter.notifyDataSetChanged();
                        }

                    }
                }

                @Override
                public void onError(Call call, Exception e) {

                    if (!Utils.isFragmentDetch(Fragment4Goods.this)) {
                        // A failed request shows the same retry view as an empty result.
                        helper.showEmptyGoods(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getSecondCategoryData();
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * 排行榜 热门推荐
     */
    public void getRunkingData() {
        if (Utils.isFragmentDetch(this)) {
            return;
        }

        // The key does not depend on subjectId, so every instance of this fragment shares one
        // cached ranking.
        final String cacheKey = "runking";
        ACache mCache = ACache.get(getActivity());

        Res4Products res4Cache = (Res4Products) mCache.getAsObject(cacheKey);
        if (res4Cache != null) {
            // stopAll ends any running load indicator before the cached list is shown.
            recyleSecondClassify.stopAll();
            mDatas4Rank.clear();
            mDatas4Rank.addAll(res4Cache.productList);
            // Load-more is switched off because the whole ranking comes in one request.
            recyleSecondClassify.setLoadingMoreEnabled(false);
            quickAdapter.notifyDataSetChanged();
            return;
        }
        helper.showLoading("加载中");
        //获取热点推荐数据, 展示热卖数据
        Params4Products params = new Params4Products();
        // Asks for 20 products from page mPage, newest first by create_time.
        params.curPage = mPage;
        params.perCount = 20;
        params.sort = "create_time DESC";

        productsMana.getData4HomeProducts(getActivity(), Urls.PRODUCT_LIST, params, new BaseActiDatasListener<Res4Products>() {

            @Override
            public void onSucces(Res4Products mResponseDataHot) {
                if (!Utils.isFragmentDetch(Fragment4Goods.this)) {
                    helper.restore();
                    if (mResponseDataHot != null) {
                        // Any code other than 200 or a missing product list falls through to the
                        // retry view.
                        if (mResponseDataHot.code == 200 && mResponseDataHot.productList != null) {

                            recyleSecondClassify.stopAll();
                            //缓存数据
                            ACache mCache = ACache.get(getActivity());
                            // The whole response is cached for 180 seconds, so calls within that
                            // time take the cache branch above.
                            mCache.put(cacheKey, mResponseDataHot, Cache_Seconds);
                            mDatas4Rank.clear();
                            mDatas4Rank.addAll(mResponseDataHot.productList);
                            recyleSecondClassify.setLoadingMoreEnabled(false);
                            quickAdapter.notifyDataSetChanged();
                        } else {

                            helper.showEmptyGoods(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getRunkingData();
                                }
                            });
                        }
                    }


                }

            }

            @Override
            public void onError(Call call, Exception e) {
                if (!Utils.isFragmentDetch(Fragment4Goods.this)) {
                    helper.showEmptyGoods(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getRunkingData();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getRunkingData();
    }

    @Override
    public void onLoadMore() {

    }


}
