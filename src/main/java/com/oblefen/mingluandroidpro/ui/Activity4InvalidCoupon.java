/*
 * Lists the user's invalid coupons, fetched through getOldCoupon in pages of 10, and shows each
 * coupon's amounts, validity range, scope and a status stamp. onCreate binds the views, initView
 * sets up the manager, the list and the adapter, and the first page is then fetched. mPage is
 * shared by load-more, which increments it, and by the error callback, which steps it back. mData
 * is replaced on page 1 and appended to afterwards. This screen has no empty-state view: failures
 * and empty results hide the list, and some of them also show a toast.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4CPpagination;
import com.oblefen.mingluandroidpro.bean.Bean4Coupon;
import com.oblefen.mingluandroidpro.bean.params.Params4GetCoupon;
import com.oblefen.mingluandroidpro.bean.response.Res4GetCoupon;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4Coupon;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *
 * 已失效卡卷列表
 */

public class Activity4InvalidCoupon extends BaseActivity {

    @BindView(R.id.invalid_coupon_list)
    XRecyclerView mXRecyclerView;

    private QuickAdapter mAdapter;
    private Mana4Coupon mMana4Coupon;
    /**
     * Backing list of the adapter; it is changed only in onSucces, followed by a redraw.
     */
    private List<Bean4Coupon> mData = new ArrayList<>();
    /**
     * One-based page to request; onLoadMore raises it and onError lowers it again after a failed
     * later page.
     */
    private int mPage = 1;

    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4InvalidCoupon.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invalid_coupon);
        ButterKnife.bind(this);
        actionBarTitle.setText("失效卡券");
        initView();
        getOldCoupon();
    }

    private void initView() {
        mMana4Coupon = (Mana4Coupon) ManagerHelper.getInstance().getManager(Mana4Coupon.class);
        Utils.initXrecycleView(this, mXRecyclerView);
        // Load-more is switched on here and switched off only once the server reports the last
        // page.
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                mPage += 1;
                getOldCoupon();
            }
        });

        mAdapter = new QuickAdapter<Bean4Coupon>(mContext, R.layout.item_coupon, mData) {
            @Override
            protected void convert(BaseAdapterHelper holder, final Bean4Coupon bean) {
                holder.setText(R.id.coupon_bname, bean.bname);
                // fprice and price are divided by 100 before being joined into text, so a stored
                // 5000 is shown as 50.
                holder.setText(R.id.coupon_f_price, "满"+bean.fprice/100+"元可用");
                holder.setText(R.id.coupon_price, bean.price/100+"");
                // Start and end times are joined with a hyphen as they arrive, with no formatting.
                holder.setText(R.id.coupon_time_range, bean.startTime+"-"+ bean.endTime);
                holder.setText(R.id.coupon_use_range, bean.ranges);
                LinearLayout root_lay = (LinearLayout) holder.getView(R.id.invalid_coupon_state_root_lay);
                // The stamp container is shown on every row of this list.
                root_lay.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) holder.getView(R.id.invalid_coupon_state_img);

                // Status 3 sets icon_yichexiao and status 6 sets icon_yiguoqi; any other status
                // leaves the image view as it was.
                if (bean.status == 3){
                    imageView.setImageResource(R.drawable.icon_yichexiao);
                }else if (bean.status == 6){
                    imageView.setImageResource(R.drawable.icon_yiguoqi);
                }

            }
        };
        mXRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 获取过期的卡券
     */
    private void getOldCoupon() {
        Params4GetCoupon params = new Params4GetCoupon();
        // userId comes from the cached profile only when both the profile and its buyer exist;
        // otherwise it is not set on the request.
        Res4GetPersonInfor profile = Utils.getProfile(Activity4InvalidCoupon.this);
        if (profile != null) {
            if (profile.buyer != null) {
                params.userId = profile.buyer.userId;
            }
        }

        Bean4CPpagination pagination = new Bean4CPpagination();
        pagination.numPerPage = 10;
        pagination.currentPage = mPage;
        params.pagination = pagination;

        showLoadingDialog();
        // The loading dialog opened above is dismissed in both callbacks.
        mMana4Coupon.getOldCoupon(Activity4InvalidCoupon.this, params, new BaseActiDatasListener<Res4GetCoupon>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("获取失效卡券列表失败，请稍后重试");
                mXRecyclerView.stopAll();
                // A failed later page undoes the load-more increment and keeps the rows already
                // shown; only a failed first page hides the list.
                if (mPage > 1) {
                    mPage -= 1;
                } else {
                    mXRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSucces(Res4GetCoupon bean) {
                dismissLoadingDialog();
                mXRecyclerView.stopAll();
                if (bean.code == 200) {
                    if (bean.oldList != null && bean.oldList.size() > 0) {
                        mXRecyclerView.setVisibility(View.VISIBLE);
                        // Page 1 replaces the list and later pages append, so a repeated first
                        // request does not duplicate rows.
                        if (mPage == 1) {
                            mData.clear();
                        }
                        mData.addAll(bean.oldList);
                        mAdapter.notifyDataSetChanged();

                        // When the response has no pagination, load-more stays on; otherwise it is
                        // turned off once pageNumCount equals mPage, for example after page 2 of
                        // 2.
                        if (bean.pagination != null) {
                            if (bean.pagination.pageNumCount == mPage) {
                                mXRecyclerView.setLoadingMoreEnabled(false);
                            }
                        }

                    } else {
                        // An empty oldList on any page shows the toast and hides the list.
                        showToast("无失效卡券");
                        mXRecyclerView.setVisibility(View.GONE);

                    }
                } else {
                    // A code other than 200 hides the list without any toast.
                    mXRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }
}
