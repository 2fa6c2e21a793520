/*
 * Shows products in a two-column XRecyclerView grid. It has two modes, chosen by the isSeller
 * argument. A keyword search fills mSearchDatas through Mana4Search, and a subject or seller
 * listing with a sort order fills mDatas through Mana4Products. onActivityCreated reads the
 * arguments, sets up scrolling and paging, and picks which adapter and loader to use.
 * Pull-to-refresh sets mPage to 1, and load-more increments it. Each successful response clears
 * the list on page 1, appends to it otherwise, and keeps load-more on only while mPage is below
 * the server's pageCount. LoadViewHelper lays loading, error-with-retry and empty states over the
 * list. A go-to-top button appears once the list is scrolled past its first two items.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseQuickAdapter;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.bean.Bean4ProductItem;
import com.oblefen.mingluandroidpro.bean.Bean4ProductSearch;
import com.oblefen.mingluandroidpro.bean.params.Params4Products;
import com.oblefen.mingluandroidpro.bean.params.Params4Search;
import com.oblefen.mingluandroidpro.bean.response.Res4Products;
import com.oblefen.mingluandroidpro.bean.response.Res4Search;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4Products;
import com.oblefen.mingluandroidpro.manage.Mana4Search;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.ui.Activity4ProductDetailNew;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.oblefen.mingluandroidpro.views.loadingview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Fragment4SearchProduct extends BaseFragment implements View.OnClickListener {
    public static final String TAG = Fragment4SearchProduct.class.getSimpleName();
    /**
     * One-based page number shared by both loaders and the refresh/load-more listener.
     */
    public int mPage = 1;

    public XRecyclerView mRecycleView;

    /**
     * Adapter for search mode; only one of this and mAdapter is created, depending on isSeller.
     */
    private QuickAdapter mSearchAdapter;
    /**
     * Backing list for listing mode. It is changed in place, so the adapter sees every clear and
     * append.
     */
    private List<Bean4ProductItem> mDatas = new ArrayList<>();
    private QuickAdapter mAdapter;
    private LoadViewHelper helper;
    private String title;
    /**
     * Used as a subject id or a seller id, depending on isSearch in initData, and passed to the
     * detail screen as a string.
     */
    private int subjectId;
    private boolean isSearch;
    /**
     * True selects the product-list mode (initAdapter/initData); false selects keyword search.
     */
    private boolean isSeller;
    /**
     * Search type in search mode, and the sort selector in listing mode.
     */
    private String mType;
    private ImageView mImgTop;
    private View view;

    /**
     * Backing list for search mode, changed in place like mDatas.
     */
    private List<Bean4ProductSearch> mSearchDatas = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated view so onActivityCreated can look up its children later.
        view = inflater.inflate(R.layout.fragment4search, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the fields stay false, null and 0. In listing mode mType must be
        // supplied, because initData calls mType.equals on it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isSearch = bundle.getBoolean("isSearch");
            title = bundle.getString("title");
            subjectId = bundle.getInt("subjectId");
            isSeller = bundle.getBoolean("isSeller");
            mType = bundle.getString("type");
        }
        mImgTop = (ImageView) view.findViewById(R.id.fragment_go_top);
        mImgTop.setOnClickListener(this);
        mRecycleView = (XRecyclerView) view.findViewById(R.id.search_fragment_recyclerview);
        // The helper wraps the recycler view itself, so its loading, error and empty states take
        // the list's place.
        helper = new LoadViewHelper(view.findViewById(R.id.search_fragment_recyclerview));
        helper.showLoading("数据加载中...");
        // Sets up a grid with 2 columns.
        Utils.initXrecycleView4Grid(getActivity(), mRecycleView, 2);
        mRecycleView.setLoadingMoreEnabled(true);
        mRecycleView.setPullRefreshEnabled(true);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogF.d(TAG, "newState =" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Relies on the layout manager being a LinearLayoutManager or a subclass. For
                // example, first visible position 0 or 1 hides the button, and 2 or more shows it.
                if (((LinearLayoutManager) mRecycleView.getLayoutManager()).findFirstVisibleItemPosition() < 2) {
                    mImgTop.setVisibility(View.GONE);
                } else {
                    mImgTop.setVisibility(View.VISIBLE);
                }

            }
        });
        mRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always reloads from page 1, so the success handler clears the current
                // list.
                mPage = 1;
                if (!isSeller) {
                    initSearchData();
                } else {
                    initData();
                }
            }

            @Override
            public void onLoadMore() {
                // Advances the page before the request. For example, after page 1 the next request
                // asks for curPage 2 and the results are appended.
                mPage++;
                if (!isSeller) {
                    initSearchData();
                } else {
                    initData();
                }
            }
        });

        // The mode decides both which adapter is attached and which loader fetches the first page.
        if (!isSeller) {
            initSearchAdapter();
            initSearchData();
        } else {
            initAdapter();
            initData();
        }


    }

    private void initSearchAdapter() {
        // Binds the name, and the price with a ¥ prefix only when minCurPrice is non-null, then
        // loads the first image.
        mSearchAdapter = new QuickAdapter<Bean4ProductSearch>(getActivity(), R.layout.item_product_list, mSearchDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4ProductSearch item) {
                helper.setText(R.id.tv_fg_home_brief, item.productName);
                TextView tvPrice = helper.getView(R.id.tv_fg_home_bonus);
                if (item.minCurPrice != null) {
                    tvPrice.setText("¥" + item.minCurPrice);
                }
                ImageView ivLogo = helper.getView(R.id.iv_fg_main_product);
                // imgUrl is a comma-separated list, and only its first entry is shown. A value
                // with no comma yields the whole string as imgUrl[0].
                String[] imgUrl = item.imgUrl.split(",");
                Utils.loadImage(getActivity(), ivLogo, imgUrl[0]);
            }
        };
        mRecycleView.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position indexes mSearchDatas directly and opens the detail screen
                // with that productId and subjectId.
                Activity4ProductDetailNew.newInstance(getActivity(), mSearchDatas.get(position).productId, "" + subjectId, 0);
            }
        });
    }

    private void initAdapter() {
        mAdapter = new QuickAdapter<Bean4ProductItem>(getActivity(), R.layout.item_product_list, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4ProductItem item) {
                // Same layout as search mode, but uses curPrice and a single imgKey instead of a
                // URL list.
                helper.setText(R.id.tv_fg_home_brief, item.productName);
                TextView tvPrice = helper.getView(R.id.tv_fg_home_bonus);
                if (item.curPrice != null) {
                    tvPrice.setText("¥" + item.curPrice);
                }
                ImageView ivLogo = helper.getView(R.id.iv_fg_main_product);
                Utils.loadImage(getActivity(), ivLogo, item.imgKey);
            }
        };
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Activity4ProductDetailNew.newInstance(getActivity(), mDatas.get(position).productId, "" + subjectId, 0);
            }
        });
    }

    /**
     * 搜索请求
     */
    public void initSearchData() {
        if (Utils.isFragmentDetch(this)) return;
        // Fetches the search manager from the ManagerHelper singleton on each call.
        Mana4Search mManager = (Mana4Search) ManagerHelper.getInstance().getManager(Mana4Search.class);
        Params4Search params4Search4SearchProduct = new Params4Search();
        // The request sends mType as the type, title as the keyword, the current page and 20 items
        // per page.
        params4Search4SearchProduct.type = mType;
        params4Search4SearchProduct.keyword = title;
        params4Search4SearchProduct.curPage = mPage;
        params4Search4SearchProduct.perCount = 20;
        // Shows the loading overlay only on the first page, so load-more keeps the existing list
        // visible.
        if (mPage == 1) helper.showLoading("加载中");


        mManager.getSearchProduct(getActivity(), params4Search4SearchProduct, new BaseActiDatasListener<Res4Search>() {
            @Override
            public void onError(Call call, Exception bean) {

                Log.d(TAG, "onError() called with: call = [" + call + "], bean = [" + bean + "]");
                // A network error replaces the list with an error view whose click retries the
                // same page.
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initSearchData();
                    }
                });
            }

            @Override
            public void onSucces(Res4Search bean) {
                // Clears the overlay before the detach check, then stops if the fragment is gone.
                helper.restore();
                if (Utils.isFragmentDetch(Fragment4SearchProduct.this)) {
                    return;
                }
                if (bean.code == 200) {
                    // A non-empty result replaces the list on page 1 and appends otherwise. For
                    // example, with pageCount 3, mPage 2 keeps load-more on and mPage 3 turns it
                    // off. A null page object also turns it off.
                    if (bean.productSearchList != null && bean.productSearchList.size() > 0) {
                        if (mPage == 1) mSearchDatas.clear();
                        mSearchDatas.addAll(bean.productSearchList);
                        mSearchAdapter.notifyDataSetChanged();
                        mRecycleView.stopAll();
                        if (bean.page == null) {
                            mRecycleView.setLoadingMoreEnabled(false);
                        } else if (mPage < bean.page.pageCount) {
                            mRecycleView.setLoadingMoreEnabled(true);
                        } else {
                            mRecycleView.setLoadingMoreEnabled(false);
                        }
                    } else {
                        // An empty or missing product list shows the empty view with a no-op click
                        // and turns off load-more.
                        helper.showEmpty(false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        mSearchAdapter.notifyDataSetChanged();
                        mRecycleView.stopAll();
                        mRecycleView.setLoadingMoreEnabled(false);

                    }
                } else if (bean.code == 501) {
                    return;
                } else {
                    // Any other code shows the error view, whose click retries the search.
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initSearchData();
                        }
                    });
                }

            }
        });
    }


    public void initData() {
        if (Utils.isFragmentDetch(this)) {
            return;
        }
        Params4Products params = new Params4Products();
        // subjectId 2006 is always sent as subjectId. Otherwise a non-search listing sends it as
        // sellerId, and a search sends it as subjectId only when it is non-zero.
        if (subjectId == 2006) {
            params.subjectId = subjectId;
        } else {
            if (!isSearch) {
                params.sellerId = subjectId;
            } else {
                if (subjectId != 0) {
                    params.subjectId = subjectId;
                }

            }
        }
        params.curPage = mPage;
        params.perCount = 20;
        // Maps mType "1" to "4" onto sort clauses. For example, "3" gives "cur_price ASC". Any
        // other value leaves the sort empty.
        String str_sort = "";
        if (mType.equals("1")) {
            str_sort = "create_time DESC";
        } else if (mType.equals("2")) {
            str_sort = "cur_price DESC";
        } else if (mType.equals("3")) {
            str_sort = "cur_price ASC";
        } else if (mType.equals("4")) {
            str_sort = "click_rate DESC";
        }
        params.sort = str_sort;
        if (mPage == 1) helper.showLoading("加载中");
        Mana4Products productsManager = (Mana4Products) ManagerHelper
                .getInstance().getManager(Mana4Products.class);
        // The listener is untyped, so the result is cast to Res4Products in onSucces.
        productsManager.getData4HomeProducts(getActivity(), Urls.PRODUCT_LIST, params,
                new BaseActiDatasListener() {
                    @Override
                    public void onError(Call call, Exception e) {
                        helper.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initData();
                            }
                        });
                    }

                    @Override
                    public void onSucces(Object result) {
                        // Like the search path, the overlay is restored before the detach check.
                        helper.restore();
                        if (Utils.isFragmentDetch(Fragment4SearchProduct.this)) {
                            return;
                        }
                        Res4Products bean = (Res4Products) result;
                        if (bean.code == 200) {
                            if (bean.productList != null) {
                                // Removes entries whose productId equals one fixed id as it walks
                                // the list, before anything is added to mDatas.
                                for (int i = 0; i < bean.productList.size(); i++) {
                                    if (bean.productList.get(i).productId.equals("CN1001200530020000")) {
                                        bean.productList.remove(i);
                                    }
                                }
                            }
                            // Same paging rule as the search path: page 1 replaces the list, later
                            // pages append, and load-more stays on while mPage < pageCount.
                            if (bean.productList != null && bean.productList.size() > 0) {
                                if (mPage == 1) mDatas.clear();
                                mDatas.addAll(bean.productList);
                                mAdapter.notifyDataSetChanged();
                                mRecycleView.stopAll();
                                if (bean.page == null) {
                                    mRecycleView.setLoadingMoreEnabled(false);
                                } else if (mPage < bean.page.pageCount) {
                                    mRecycleView.setLoadingMoreEnabled(true);
                                } else {
                                    mRecycleView.setLoadingMoreEnabled(false);
                                }
                            } else {
                                // Nothing left after filtering, or an empty list, shows the empty
                                // view and turns off load-more.
                                helper.showEmpty(false, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                mAdapter.notifyDataSetChanged();
                                mRecycleView.stopAll();
                                mRecycleView.setLoadingMoreEnabled(false);
                            }
                        } else if (bean.code == 501) {
                            return;
                        } else {
                            // Unlike the search path, an unexpected code here shows the empty view
                            // with no retry action.
                            helper.showEmpty(false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // it's empty
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_go_top://回到顶部
                // Hides the button and jumps to the top. The scroll listener sets its visibility
                // again on later scrolls.
                mImgTop.setVisibility(View.INVISIBLE);
                mRecycleView.scrollToPosition(0);
                break;
            default:
                break;
        }
    }
}
