/*
 * Shows a two-column grid of products for one subject, loaded 10 per page with pull-to-refresh and
 * load-more. The field mPage is the shared paging state: refresh resets it to 1, load-more
 * increments it, and a failed load rolls it back. A successful page 1 replaces the list and later
 * pages append to it. Each request also decides whether load-more stays enabled. Tapping a card
 * opens the product detail screen with the product's id and the value 3.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseQuickAdapter;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4ProductItem;
import com.oblefen.mingluandroidpro.bean.params.Params4Products;
import com.oblefen.mingluandroidpro.bean.response.Res4Products;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4Products;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.views.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Desc: 癌症早筛
 */
public class Activity4Canerfilter extends BaseActivity {

    @BindView(R.id.cannerfilter_xr)
    XRecyclerView mRecycleView;
    private QuickAdapter mAdapter;
    /**
     * Current 1-based page; it is read by initData when the request is built.
     */
    public int mPage = 1;
    /**
     * The same list instance is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged updates the grid. Replacing the instance would break that link.
     */
    private List<Bean4ProductItem> mDatas = new ArrayList<>();
    private Mana4Products productsMana;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, Activity4Canerfilter.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canerfilter);
        ButterKnife.bind(this);
        actionBarTitle.setText("癌症早筛");
        initView();
        initData();
    }

    private void initView() {
        productsMana = (Mana4Products) ManagerHelper.getInstance().getManager(Mana4Products.class);

        // The 2 sets the number of grid columns.
        Utils.initXrecycleView4Grid(this, mRecycleView, 2);
        mRecycleView.setLoadingMoreEnabled(true);
        mRecycleView.setPullRefreshEnabled(true);
        mRecycleView.addItemDecoration(new GridItemDecoration(mContext, R.drawable.item_divider_shape, R.dimen.divider_size, R.dimen.divider_size));
        mRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success path clear the old items instead of
                // appending.
                mPage = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // The page is incremented before the request, and onError undoes the increment if
                // the request fails.
                mPage++;
                initData();
            }
        });


        mAdapter = new QuickAdapter<Bean4ProductItem>(mContext, R.layout.item_cannerfilter, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper holder, Bean4ProductItem o) {
                ImageView iv = (ImageView) holder.getView(R.id.item_iv_caner);
                // imgKey is a comma-separated list and only its first entry is shown. For example,
                // "a.jpg,b.jpg" loads a.jpg, and a value with no comma is used whole.
                String[] imgUrl = o.imgKey.split(",");
                Utils.loadImage(Activity4Canerfilter.this.mContext, iv, imgUrl[0]);
                holder.setText(R.id.item_tv_caner_name, o.productName);
                // The price text is set only when curPrice is non-null.
                if (o.curPrice != null) {
                    holder.setText(R.id.item_tv_caner_price, o.curPrice);
                }

            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mDatas directly, because the adapter was built over that
                // same list.
                Activity4ProductDetailNew.newInstance(Activity4Canerfilter.this, mDatas.get(position).productId,3);
            }
        });
        mRecycleView.setAdapter(mAdapter);
    }

    private void initData() {

        Params4Products param = new Params4Products();
        param.curPage = mPage;
        // Ten items per page, sorted by create_time with the newest first.
        param.perCount = 10;
        param.subjectId = 2003;//癌症早筛id
        param.sort = "create_time DESC";

        showLoadingDialog();
        productsMana.getData4HomeProducts(this, Urls.PRODUCT_LIST, param, new BaseActiDatasListener<Res4Products>() {
            @Override
            public void onError(Call call, Exception bean) {
                dismissLoadingDialog();
                mRecycleView.stopAll();
                // Rolling back lets a failed load-more be retried. For example, going from page 2
                // to 3 fails, mPage returns to 2, and the next load-more asks for page 3 again.
                // Page 1 never drops below 1.
                if (mPage > 1) {
                    mPage--;
                }
                showToast("网络超时，请重试");
            }

            @Override
            public void onSucces(Res4Products bean) {
                dismissLoadingDialog();
                mRecycleView.stopAll();
                if (bean.code == 200) {
                    if (bean.productList != null && bean.productList.size() > 0) {
                        // Only page 1 clears the list, so a refresh replaces the contents while
                        // later pages append.
                        if (mPage == 1) {
                            mDatas.clear();
                        }
                        mDatas.addAll(bean.productList);
                        mAdapter.notifyDataSetChanged();
                        mRecycleView.stopAll();

                        // Load-more stays on only while mPage < pageCount. For example, with
                        // pageCount 3, page 2 keeps it on and page 3 turns it off; missing page
                        // info also turns it off.
                        if (bean.page == null) {
                            mRecycleView.setLoadingMoreEnabled(false);
                        } else {
                            if (mPage < bean.page.pageCount) {
                                mRecycleView.setLoadingMoreEnabled(true);
                            } else {
                                mRecycleView.setLoadingMoreEnabled(false);
                            }
                        }
                    } else {//没有数据
                        // This path runs for an empty or null list on any page, including a
                        // load-more past the last item.
                        mRecycleView.setVisibility(View.GONE);
                        showToast("没有相应商品");
                    }
                } else {
                    // Any code other than 200 shows the server's desc and leaves the list
                    // unchanged.
                    showToast(bean.desc);
                }
            }
        });
    }
}
