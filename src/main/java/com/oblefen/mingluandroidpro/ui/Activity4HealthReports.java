/*
 * Shows a paged list of health reports, each row with a title and an image, and opens a detail
 * screen for the tapped row. onCreate binds the views, initView builds the adapter over mData and
 * wires load-more and retry, and getData then requests the page held in mPage. Load-more advances
 * mPage before requesting, and a failed request steps it back, so mPage names the last page that
 * loaded or the one in flight. Each response replaces mData for page 1 or appends to it for later
 * pages, and both the adapter and the click handler read that shared list.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseQuickAdapter;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4CPpagination;
import com.oblefen.mingluandroidpro.bean.Bean4HealthReport;
import com.oblefen.mingluandroidpro.bean.params.Params4GetHealthReportList;
import com.oblefen.mingluandroidpro.bean.response.Res4GetHealthReport;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4HealthReport;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *
 * 健康快报列表界面
 */

public class Activity4HealthReports extends BaseActivity {

    @BindView(R.id.health_report_list)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.no_health_report_tv)
    TextView no_tv;

    /**
     * Looked up in initView; getData calls through it, so initView must run before any request.
     */
    private Mana4HealthReport mMana4HealthReport;
    private QuickAdapter mAdapter;
    /**
     * Backing list shared by the adapter and the click handler; the adapter is told to redraw
     * after every change.
     */
    private List<Bean4HealthReport> mData = new ArrayList<>();
    /**
     * One-based number of the page to request; starts at 1 and is moved by onLoadMore and onError.
     */
    private int mPage = 1;

    /**
     * Starts this screen from any Context with no extras, so the list always opens at page 1.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4HealthReports.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_reports);
        ButterKnife.bind(this);
        actionBarTitle.setText("健康快报");

        // Order matters: getData uses the manager and adapter that initView creates.
        initView();
        getData();

    }

    private void initView() {
        mMana4HealthReport = (Mana4HealthReport) ManagerHelper.getInstance().getManager(Mana4HealthReport.class);

        Utils.initXrecycleView(this, mXRecyclerView);
        // Only load-more paging is used; pulling down does nothing, and onRefresh below is empty
        // to match.
        mXRecyclerView.setPullRefreshEnabled(false);

        mAdapter = new QuickAdapter<Bean4HealthReport>(mContext, R.layout.item_health_report, mData) {
            @Override
            protected void convert(BaseAdapterHelper holder, final Bean4HealthReport bean) {
                holder.setText(R.id.health_report_item_title, bean.title);
                ImageView img = (ImageView) holder.getView(R.id.health_report_item_img);
                Utils.loadImage(Activity4HealthReports.this, img, bean.imgKey);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Looks up the tapped report in mData by position and opens its detail screen by
                // id.
                Activity4HealthReportDetail.getInstance(Activity4HealthReports.this, mData.get(position).id);
            }
        });
        mXRecyclerView.setAdapter(mAdapter);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; onError steps it back, so after page 2 fails mPage
                // is 1 again and the next load-more asks for page 2 once more.
                mPage += 1;
                getData();
            }
        });

        // Tapping the empty-state text retries with the current mPage, which is 1 when the text
        // came from a first-page failure.
        no_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    private void getData() {
        Params4GetHealthReportList params = new Params4GetHealthReportList();
        Bean4CPpagination pagination = new Bean4CPpagination();
        // Fixed page size of 10; the server's pageNumCount is compared with mPage later to end
        // paging.
        pagination.numPerPage = 10;
        pagination.currentPage = mPage;
        params.pagination = pagination;

        // Dismissed in both callbacks, on success and on failure.
        showLoadingDialog();
        mMana4HealthReport.getHealthReportList(mContext, params, new BaseActiDatasListener<Res4GetHealthReport>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                // Resets the list's loading state before deciding what to show.
                mXRecyclerView.stopAll();
                // A failed later page only undoes the increment and keeps the rows already shown;
                // only a failed first page swaps the list for the empty-state text.
                if (mPage > 1) {
                    mPage -= 1;
                } else {
                    mXRecyclerView.setVisibility(View.GONE);
                    no_tv.setVisibility(View.VISIBLE);
                }
                showToast("获取健康快报失败");
            }

            @Override
            public void onSucces(Res4GetHealthReport bean) {
                dismissLoadingDialog();
                mXRecyclerView.stopAll();

                // Any code other than 200 is handled like an empty result and shows the
                // empty-state text.
                if (bean.code == 200) {
                    if (bean.hdata != null && bean.hdata.size() > 0) {
                        mXRecyclerView.setVisibility(View.VISIBLE);
                        no_tv.setVisibility(View.GONE);
                        // Page 1 replaces the list so that a retry does not duplicate rows; later
                        // pages append.
                        if (mPage == 1) {
                            mData.clear();
                        }
                        mData.addAll(bean.hdata);
                        mAdapter.notifyDataSetChanged();

                        // Stops load-more once the page just loaded equals the server's page
                        // count: with pageNumCount 3, mPage reaches 3 after two load-mores and no
                        // fourth request is made.
                        if (bean.pagination.pageNumCount == mPage) {
                            mXRecyclerView.setLoadingMoreEnabled(false);
                        }
                    } else {
                        // An empty hdata hides the list whichever page returned it.
                        mXRecyclerView.setVisibility(View.GONE);
                        no_tv.setVisibility(View.VISIBLE);
                    }

                } else {
                    mXRecyclerView.setVisibility(View.GONE);
                    no_tv.setVisibility(View.VISIBLE);
                }

            }
        });
    }

}
