/*
 * Shows a paged list of common-question articles and opens each one as a web page. onCreate binds
 * views, then initView gets the manager, sets the list to load more pages only, and installs an
 * adapter over mData; initData then requests the page held in mPage. Scrolling to the end raises
 * mPage and calls initData again. The callback then appends the page, steps mPage back on error,
 * or hides the list when nothing comes back. The load-more listener, the adapter and the callback
 * all share mPage and mData, so they must agree on the current page.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseQuickAdapter;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4CPList;
import com.oblefen.mingluandroidpro.bean.params.Params4CPpagination;
import com.oblefen.mingluandroidpro.bean.params.Params4CommonProblem;
import com.oblefen.mingluandroidpro.bean.response.Res4CommonProblem;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4CommonProblem;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Activity4CommonProblem extends BaseActivity {

    @BindView(R.id.common_problem_list)
    XRecyclerView mXRecyclerView;

    //适配器
    private QuickAdapter mAdapter;
    /**
     * Current page, starting at 1. It is raised before each load-more request and lowered again if
     * that request fails, so the next load-more asks for the same page.
     */
    private int mPage = 1;
    //数据
    private List<Bean4CPList> mData = new ArrayList<>();
    /**
     * Fetched from the ManagerHelper registry in initView; initData needs it to be set.
     */
    Mana4CommonProblem mMana4CommonProblem;

    /**
     * Starts this screen with a plain intent and no extras, because onCreate requests page 1
     * itself.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4CommonProblem.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        ButterKnife.bind(this);
        actionBarTitle.setText("常见问题");
        // initView must run first, because initData uses the manager and the adapter that it
        // creates.
        initView();
        initData();
    }

    private void initView() {

        mMana4CommonProblem = (Mana4CommonProblem) ManagerHelper.getInstance().getManager(Mana4CommonProblem.class);
        Utils.initXrecycleView(this, mXRecyclerView);
        mXRecyclerView.setLoadingMoreEnabled(true);
        // Only appending pages is supported; pull refresh is off, and onRefresh below does
        // nothing.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Moves to the next page before requesting it; the error callback undoes this if
                // the request fails.
                mPage = mPage + 1;
                initData();
            }
        });
        // The adapter wraps mData itself, so the callback changes that list in place and only has
        // to notify.
        mAdapter = new QuickAdapter<Bean4CPList>(mContext, R.layout.item_common_problem, mData) {
            @Override
            protected void convert(BaseAdapterHelper holder, Bean4CPList bean) {
                holder.setText(R.id.common_problem_title, bean.title);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Builds the detail URL from the article id at the tapped position; for example,
                // id 15 gives Urls.Oversea_And_Problem + "/articlepage/showpage?id=15".
                Activity4Webview.getInstance(Activity4CommonProblem.this,
                        Urls.Oversea_And_Problem + "/articlepage/showpage?id=" + mData.get(position).id, "问题详情");
            }
        });
        mXRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        Params4CommonProblem params = new Params4CommonProblem();
        Params4CPpagination params4CPpagination = new Params4CPpagination();
        params4CPpagination.currentPage = mPage;
        // Page size is fixed at 10, so with mPage 3 the request carries currentPage 3 and
        // numPerPage 10.
        params4CPpagination.numPerPage = 10;
        params.pagination = params4CPpagination;
        // The loading dialog is dismissed in both callbacks, and stopAll ends the list's loading
        // state in both.
        showLoadingDialog();
        mMana4CommonProblem.getCommonProblem(this, params, new BaseActiDatasListener<Res4CommonProblem>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                mXRecyclerView.stopAll();
                // A failed later page keeps the items already shown and steps back; for example, a
                // failure on page 3 returns mPage to 2. A failed first page hides the list.
                if (mPage > 1) {
                    mPage = mPage - 1;
                } else {
                    mXRecyclerView.setVisibility(View.GONE);
                }
                showToast("获取失败，请重试");
            }

            @Override
            public void onSucces(Res4CommonProblem bean) {
                dismissLoadingDialog();
                mXRecyclerView.stopAll();
                if (bean.code == 200) {
                    if (bean.articleList != null && bean.articleList.size() > 0) {
                        mXRecyclerView.setVisibility(View.VISIBLE);
                        // Page 1 replaces any earlier contents; later pages are appended after
                        // them.
                        if (mPage == 1) {
                            mData.clear();
                        }
                        mData.addAll(bean.articleList);
                        mAdapter.notifyDataSetChanged();
                        // When the page just loaded equals the reported page count, load-more is
                        // switched off; for example, pageNumCount 3 with mPage 3 stops further
                        // requests.
                        if (bean.pagination.pageNumCount == mPage) {
                            mXRecyclerView.setLoadingMoreEnabled(false);
                        }
                    } else {
                        // An empty list, or a code other than 200 below, hides the list, whether
                        // on the first page or a later one.
                        showToast("暂无常见问题");
                        mXRecyclerView.setVisibility(View.GONE);
                    }

                } else {
                    showToast("暂无常见问题");
                    mXRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }
}
