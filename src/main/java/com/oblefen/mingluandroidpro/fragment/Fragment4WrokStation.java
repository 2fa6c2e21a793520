/*
 * Shows a paged, pull-to-refresh list of offline sites and opens a detail screen for the one the
 * user taps. getInstance stores the selected-site bean in the arguments; onCreateView inflates the
 * layout and initView wires the adapter, the loading listener and the click handler. initData
 * sends a query for the current page, and its callback merges the results into mDatas, toggles the
 * empty view and advances mCurrentPage. Paging state (mParams, mCurrentPage) and the last known
 * coordinates live in fields shared by initData, the refresh listener and the adapter.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.oblefen.mingluandroidpro.ui.Activity4Detection2Address;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Fragment4WrokStation extends BaseFragment {
    /**
     * Bundle key under which getInstance stores the Bean4SelectSite and initView reads it back.
     */
    private static final String FLAG = "FLAG";

    private View view;
    private LinearLayout ll_empty;
    private QuickAdapter<Bean4GetOffline> mAdapter;
    private XRecyclerView mLv;
    private List<Bean4GetOffline> mDatas = new ArrayList<>();
    /**
     * A value of 0.0 in either coordinate means no position is known, and the adapter then leaves
     * the distance text blank.
     */
    private double mLongitude = 0.0;
    private double mLatitude = 0.0;
    private Params4GetOfflineByCounty mParams = new Params4GetOfflineByCounty();
    /**
     * One-based page to request next; it is reset to 1 on refresh and advanced only after a
     * successful page that is not the last.
     */
    private int mCurrentPage = 1;
    private Mana4Detectpr mManager;
    private Bean4SelectSite mBean4SelectSite;
    public static final String TAG = Fragment4WrokStation.class.getSimpleName();


    /**
     * Use this factory rather than the constructor, because initView reads the bean from the
     * arguments and the fragment has no other source for it.
     */
    public static Fragment4WrokStation getInstance(Bean4SelectSite bean4SelectSite) {
        Fragment4WrokStation f = new Fragment4WrokStation();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FLAG, bean4SelectSite);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_workspace, container, false);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        // getArguments() is null if the fragment was built without getInstance, so this line would
        // then throw.
        mBean4SelectSite = (Bean4SelectSite) getArguments().getSerializable(FLAG);
        mManager = (Mana4Detectpr) ManagerHelper.getInstance().getManager(Mana4Detectpr.class);
        mLv = (XRecyclerView) view.findViewById(R.id.workspace_lv);
        ll_empty = (LinearLayout) view.findViewById(R.id.workspace_ly_empty);


        mAdapter = new QuickAdapter<Bean4GetOffline>(getActivity(), R.layout.item_workspace, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper holder, Bean4GetOffline bean4GetOffline) {
                holder.setText(R.id.workspace_item_tv_name, bean4GetOffline.sname);
                holder.setText(R.id.workspace_item_tv_address, bean4GetOffline.addressdesc);
                // Distance is shown only when both coordinates are non-zero, so a real position on
                // the equator or the prime meridian also gets a blank distance.
                if (mLongitude != 0.0 && mLatitude != 0.0) {
                    holder.setText(R.id.workstation_distance, Utils.getDistance(mLongitude, mLatitude, bean4GetOffline.longitude, bean4GetOffline.latitude) + "km");
                } else {
                    holder.setText(R.id.workstation_distance, "");
                }
            }
        };
        Utils.initXrecycleView(getActivity(), mLv);
        mLv.setAdapter(mAdapter);
        mLv.setLoadingMoreEnabled(true);
        mLv.setPullRefreshEnabled(true);

        mLv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more both reuse the last params passed to initData, so a
                // refresh issued before any initData call sends the default params object.
                mCurrentPage = 1;
                initData(mParams, true);
            }

            @Override
            public void onLoadMore() {
                initData(mParams, false);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The tapped bean is changed in place, so the copied order fields stay on that
                // list item until the list is cleared.
                Bean4GetOffline bean4GetOffline = mDatas.get(i);
                bean4GetOffline.subjectId = mBean4SelectSite.subjectID;
                bean4GetOffline.minCurPrice = mBean4SelectSite.minCurPrice;
                bean4GetOffline.productId = mBean4SelectSite.productId;
                bean4GetOffline.orderType = mBean4SelectSite.orderType;
                bean4GetOffline.productName = mBean4SelectSite.productName;
                bean4GetOffline.imgKey = mDatas.get(i).imagekey;
                bean4GetOffline.sellerId = mBean4SelectSite.sellerId;
                bean4GetOffline.sellerName = mBean4SelectSite.sellerName;
                bean4GetOffline.storehouseId = mBean4SelectSite.storehouseId;
                bean4GetOffline.storehouseIds = mBean4SelectSite.storehouseIds;
                bean4GetOffline.oldCurPrice = mBean4SelectSite.oldCurPrice;
                // stype takes the order type from the selected site, the same value as orderType.
                bean4GetOffline.stype = mBean4SelectSite.orderType;
                Activity4Detection2Address.newInstance(getActivity(), bean4GetOffline);
            }
        });
    }


    /**
     * Sends the query for mCurrentPage with ten rows per page; the same params object is stored in
     * mParams and reused by later refreshes and load-mores.
     */
    public void initData(Params4GetOfflineByCounty params, final boolean isRefrush) {
        mParams = params;
        if (isRefrush) {
            mCurrentPage = 1;
        }
        // Coordinates are kept only when both are non-zero, so a request without a position keeps
        // the last known distance origin.
        if (params.latitude != 0.0 && params.longitude != 0.0) {
            mLatitude = params.latitude;
            mLongitude = params.longitude;
        }
        params.currentPage = mCurrentPage;
        params.numPerPage = 10;
        mManager.GetOfflineSiteManagerListByCounty(getActivity(), params, new BaseActiDatasListener<Res4GetOfflineList>() {
            @Override
            public void onError(Call call, Exception e) {
                mLv.refreshComplete();
                if (mDatas.size() == 0) {
                    showEmptyViews(true);
                }
            }

            @Override
            public void onSucces(Res4GetOfflineList bean) {
                LogF.d(TAG, "onSucces() called with: bean = [" + bean + "]");
                mLv.refreshComplete();
                mLv.loadMoreComplete();
                // A null body or any code other than 200 shows the empty view only when nothing
                // has loaded yet; otherwise the current list stays on screen.
                if (bean == null || bean.code != 200) {
                    if (mDatas == null || mDatas.size() == 0) {
                        showEmptyViews(true);
                    }
                } else {
                    if (bean.code == 200) {
                        if (bean.data == null || bean.data.size() == 0) {
                            // With no rows returned, an empty list shows the empty view, page 1
                            // clears the old rows first, and a later page means the end was
                            // reached, so load-more is turned off.
                            if (mDatas.size() == 0) {
                                showEmptyViews(true);
                            } else if (mCurrentPage == 1) {
                                mDatas.clear();
                                showEmptyViews(true);
                            } else {
                                mLv.setLoadingMoreEnabled(false);
                                showToast("已显示全部");
                            }
                        } else {
                            showEmptyViews(false);
                            // Page 1 replaces the list and later pages append to it. For example,
                            // with pageNumCount 3, loading page 1 moves mCurrentPage to 2, and
                            // loading page 3 matches the count, so load-more is switched off and
                            // the page stays at 3.
                            if (mCurrentPage == 1) {
                                mDatas.clear();
                            }
                            mDatas.addAll(bean.data);
                            mAdapter.notifyDataSetChanged();
                            if (bean.pagination.pageNumCount == mCurrentPage) {
                                mLv.setLoadingMoreEnabled(false);
                            } else {
                                mLv.setLoadingMoreEnabled(true);
                                mCurrentPage++;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows either the empty placeholder or the list, never both at once.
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
