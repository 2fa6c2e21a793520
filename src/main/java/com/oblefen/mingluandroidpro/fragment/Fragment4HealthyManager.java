/*
 * Shows a paged list of offline sites for a county, fetched through Mana4Detectpr, in a
 * pull-to-refresh XRecyclerView, and opens Activity4Detection2Person when a row is tapped.
 * getInstance stores the selected-site bean in the arguments, and initView reads it back to fill
 * each tapped row. The view must be created before initData runs, because initData uses the
 * manager and list that initView sets up. The caller passes initData the first query; the fragment
 * keeps it in mParams so that refresh and load-more can repeat it. mCurrentPage is the shared
 * paging cursor that the request and the response handling both read and change.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseQuickAdapter;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.bean.Bean4GetOffline;
import com.oblefen.mingluandroidpro.bean.Bean4SelectSite;
import com.oblefen.mingluandroidpro.bean.params.Params4GetOfflineByCounty;
import com.oblefen.mingluandroidpro.bean.response.Res4GetOfflineList;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4Detectpr;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.ui.Activity4Detection2Person;
import com.oblefen.mingluandroidpro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Fragment4HealthyManager extends BaseFragment {
    //传参用的key
    private static final String FLAG = "FLAG";
    public static final String TAG = Fragment4HealthyManager.class.getSimpleName();
    private XRecyclerView mLv;
    private View view;
    /**
     * Backing list of the adapter, shared by reference: page 1 replaces its contents and later
     * pages append to it.
     */
    private List<Bean4GetOffline> mDatas = new ArrayList<>();
    private QuickAdapter<Bean4GetOffline> mAdapter;
    /**
     * Page number sent with the next request; it is reset to 1 on refresh and advanced only after
     * a full page arrives.
     */
    private int mCurrentPage = 1;
    private Mana4Detectpr mManager;
    /**
     * Last query given to initData, reused by the refresh and load-more listeners; until initData
     * is called it is an empty params object.
     */
    private Params4GetOfflineByCounty mParams = new Params4GetOfflineByCounty();
    private Bean4SelectSite mBean4SelectSite;
    private LinearLayout ll_empty;

    /**
     * Wraps the selected-site bean in the arguments Bundle, so the bean type must be Serializable.
     */
    public static Fragment4HealthyManager getInstance(Bean4SelectSite bean4) {
        Fragment4HealthyManager f = new Fragment4HealthyManager();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FLAG, bean4);
        f.setArguments(bundle);
        return f;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_healthymanager, container, false);

        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        // getArguments returns null when no arguments were set, so this only works for instances
        // made through getInstance.
        mBean4SelectSite = (Bean4SelectSite) getArguments().getSerializable(FLAG);

        ll_empty = (LinearLayout) view.findViewById(R.id.healthy_manager_ly_empty);
        mLv = (XRecyclerView) view.findViewById(R.id.healthy_lv);
        mManager = (Mana4Detectpr) ManagerHelper.getInstance().getManager(Mana4Detectpr.class);
        // Each row shows the site's sname and a circular image loaded from its imagekey.
        mAdapter = new QuickAdapter<Bean4GetOffline>(getActivity(), R.layout.item_healthymanager, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper holder, Bean4GetOffline bean) {
                holder.setText(R.id.healthy_tv_name, bean.sname);
                ImageView imageView = holder.getImageView(R.id.healthy_iv);
                Utils.loadImage4Circle(Fragment4HealthyManager.this.getContext(), imageView, bean.imagekey);
            }
        };
        Utils.initXrecycleView(getActivity(), mLv);
        mLv.setAdapter(mAdapter);
        mLv.setLoadingMoreEnabled(true);
        mLv.setPullRefreshEnabled(true);
        mLv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                initData(mParams, true);
            }

            @Override
            public void onLoadMore() {
                // Passes false so the request uses the page number that the last full page
                // advanced to.
                initData(mParams, false);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row is changed in place: product, seller, storehouse and price fields
                // from the selected site are copied onto it before it is handed to the next
                // screen.
                Bean4GetOffline bean4GetOffline = mDatas.get(position);
                bean4GetOffline.subjectId = mBean4SelectSite.subjectID;
                bean4GetOffline.minCurPrice = mBean4SelectSite.minCurPrice;
                bean4GetOffline.productId = mBean4SelectSite.productId;
                bean4GetOffline.orderType = mBean4SelectSite.orderType;
                bean4GetOffline.productName = mBean4SelectSite.productName;
                bean4GetOffline.imgKey = mBean4SelectSite.imgKey;
                bean4GetOffline.sellerId = mBean4SelectSite.sellerId;
                bean4GetOffline.sellerName = mBean4SelectSite.sellerName;
                bean4GetOffline.storehouseId = mBean4SelectSite.storehouseId;
                bean4GetOffline.storehouseIds = mBean4SelectSite.storehouseIds;
                bean4GetOffline.oldCurPrice = mBean4SelectSite.oldCurPrice;
                // stype 2 matches the stype that initData sets on every request.
                bean4GetOffline.stype = 2;
                Activity4Detection2Person.newInstance(getActivity(), bean4GetOffline);
            }
        });

    }

    /**
     * 请求活动场所列表
     */
    public void initData(Params4GetOfflineByCounty params, final boolean isRefrush) {

        // Stored so that later refresh and load-more calls repeat this same query.
        mParams = params;
        if (isRefrush) {
            mCurrentPage = 1;
        }
        // The caller's params object is changed in place; stype and page are overwritten on every
        // call.
        params.stype = 2;
        params.currentPage = mCurrentPage;
        mManager.GetOfflineSiteManagerListByCounty(getActivity(), params, new BaseActiDatasListener<Res4GetOfflineList>() {
            @Override
            public void onError(Call call, Exception exception) {
                // On failure only the page-1 refresh indicator is stopped, and the empty view
                // appears only if nothing was loaded before.
                if (mCurrentPage == 1) {
                    mLv.refreshComplete();
                }
                if (mDatas.size() == 0) {
                    showEmptyViews(true);
                }
            }

            @Override
            public void onSucces(Res4GetOfflineList bean) {
                // Stops whichever indicator matches the page that was requested.
                if (mCurrentPage == 1) {
                    mLv.refreshComplete();
                } else {
                    mLv.loadMoreComplete();
                }
                if (bean != null && bean.code == 200) {
                    if (bean.code == 200) {
                        // Empty result: if nothing was shown, the empty view appears; if page 1
                        // comes back empty, the old rows are cleared; on a later page, load-more
                        // is turned off and the toast says all items are shown.
                        if (bean.data == null || bean.data.size() == 0) {
                            //没有数据
                            if (mDatas.size() == 0) {
                                showEmptyViews(true);
                                return;
                            }
                            if (mCurrentPage == 1) {
                                mDatas.clear();
                                showEmptyViews(true);

                            } else {
                                mLv.setLoadingMoreEnabled(false);
                                showToast("已显示全部");
                            }

                            return;
                        }
                        showEmptyViews(false);
                        // Example: a refresh returns 10 rows, so the list is replaced and the page
                        // becomes 2; the next load returns 4 rows, so 14 rows show and load-more
                        // is turned off with the page left at 2.
                        if (mCurrentPage == 1) {
                            mDatas.clear();
                        }
                        mDatas.addAll(bean.data);
                        mAdapter.notifyDataSetChanged();
                        if (bean.data.size() < 10) {
                            mLv.setLoadingMoreEnabled(false);
                        } else {
                            mLv.setLoadingMoreEnabled(true);
                            mCurrentPage++;
                        }
                    }
                } else {
                    // A null response or a non-200 code changes nothing unless the list is empty,
                    // in which case the empty view is shown.
                    if (mDatas == null || mDatas.size() == 0) {
                        showEmptyViews(true);
                    }
                }
            }
        });

    }

    /**
     * Shows either the empty layout or the list, never both.
     */
    private void showEmptyViews(boolean isShow) {
        if (isShow) {
            ll_empty.setVisibility(View.VISIBLE);
            mLv.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.GONE);
            mLv.setVisibility(View.VISIBLE);
        }
    }


}
