/*
 * Lists the user's health reports page by page and opens a report on tap. onResume resets mPage to
 * 1 and calls initData, and the XRecyclerView load-more callback raises mPage and calls initData
 * again. Each successful response replaces (page 1) or extends mData, which the QuickAdapter
 * renders, and load-more is switched off once the server's page count equals mPage. Tapping an
 * item whose readState is 2 first sends updateReportReadState, then opens Activity4CheckReportList
 * with the item id.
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
import com.oblefen.mingluandroidpro.bean.Bean4HealthRecordsItem;
import com.oblefen.mingluandroidpro.bean.params.Params4CPpagination;
import com.oblefen.mingluandroidpro.bean.params.Params4HealthRecords;
import com.oblefen.mingluandroidpro.bean.params.Params4HealthReportDetail;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.bean.response.Res4HealthRecords;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4HealthRecords;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/*
健康档案入口，列表，生成列表条目，报告分类，点击具体条目，获取该条目测评具体结果
 */

public class Activity4HealthRecords extends BaseActivity {
    @BindView(R.id.health_records_list)
    XRecyclerView mXRecyclerView;

    /**
     * One-based page cursor sent as currentPage. It is reset on every resume, raised by load-more,
     * and lowered again when that load fails.
     */
    private int mPage = 1;

    private QuickAdapter mAdapter;
    /**
     * Filled only in initData's success callback; the click listener indexes into it by the
     * clicked position.
     */
    private List<Bean4HealthRecordsItem> mData = new ArrayList<>();
    Mana4HealthRecords mMana4HealthRecords;
    private TextView emptyView;

    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4HealthRecords.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_records);
        ButterKnife.bind(this);
        actionBarTitle.setText("健康档案");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again from page 1 each time the screen comes to the front, and
        // load-more is re-enabled because an earlier pass may have turned it off at the last page.
        mPage = 1;
        mXRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    private void initView() {
        mMana4HealthRecords = (Mana4HealthRecords) ManagerHelper.getInstance().getManager(Mana4HealthRecords.class);
        emptyView = (TextView) findViewById(R.id.health_records_empty_view);
        Utils.initXrecycleView(this, mXRecyclerView);
        mXRecyclerView.setLoadingMoreEnabled(true);
        // Pull-to-refresh is off, which is why onRefresh below is empty; reloading happens through
        // onResume instead.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Advance before fetching, because initData reads mPage; onError rolls it back if
                // this page fails.
                mPage++;
                initData();
            }
        });

        mAdapter = new QuickAdapter<Bean4HealthRecordsItem>(mContext, R.layout.item_health_records, mData) {
            @Override
            protected void convert(BaseAdapterHelper holder, Bean4HealthRecordsItem bean) {
                // subjectId picks the title: 2001 through 2004 each map to a fixed label, and any
                // other id leaves the title empty.
                String rTitle = "";
                if (bean.subjectId == 2001) {
                    rTitle = "思维必检测报告";
                } else if (bean.subjectId == 2002) {
                    rTitle = "基因检测报告";
                } else if (bean.subjectId == 2003) {
                    rTitle = "癌症早筛报告";
                } else if (bean.subjectId == 2004) {
                    rTitle = "CTC检测报告";
                }
                holder.setText(R.id.health_records_item_title, rTitle);
                holder.setText(R.id.health_records_item_Uname, bean.userName);
                holder.setText(R.id.health_records_item_Utime, bean.uploadTime);
                ImageView view = holder.getImageView(R.id.health_records_item_isRead);
                // The image shows only for readState 2; every other value hides it with GONE, so
                // the row takes no space for it.
                if (bean.readState == 2) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        };

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The read-state update is sent without waiting for its result, and the next
                // screen opens whether or not it succeeds.
                if (mData.get(position).readState == 2) {
                    updateReportReadState(mData.get(position).id);
                }
                Activity4CheckReportList.getInstance(Activity4HealthRecords.this, mData.get(position).id);
            }
        });

        mXRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        Params4HealthRecords params = new Params4HealthRecords();
        // If no profile or buyer is stored, mobile keeps its default and the request is still
        // sent.
        Res4GetPersonInfor profile = Utils.getProfile(this);
        if (profile != null) {
            if (profile.buyer != null) {
                params.mobile = profile.buyer.mobile;
            }
        }
        Params4CPpagination params4CPpagination = new Params4CPpagination();
        params4CPpagination.currentPage = mPage;
        // Fixed page size of 10; with pageNumCount 3, the third successful load turns load-more
        // off.
        params4CPpagination.numPerPage = 10;
        params.pagination = params4CPpagination;
        showLoadingDialog();
        mMana4HealthRecords.getHealthReports(Activity4HealthRecords.this, params, new BaseActiDatasListener<Res4HealthRecords>() {
            @Override
            public void onError(Call call, Exception bean) {
                dismissLoadingDialog();
                mXRecyclerView.stopAll();
                // Only pages above 1 are rolled back, so the cursor never drops below 1; a failed
                // load of page 3 leaves mPage at 2, and the next load-more asks for page 3 again.
                if (mPage > 1) {
                    mPage--;
                }
                showToast("获取失败，请重试");
            }

            @Override
            public void onSucces(Res4HealthRecords bean) {
                dismissLoadingDialog();
                mXRecyclerView.stopAll();
                if (bean.code == 200) {
                    if (bean.reports != null && bean.reports.size() > 0) {
                        mXRecyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // Page 1 replaces the rows and later pages append, so returning to the
                        // screen reloads the list instead of duplicating it.
                        if (mPage == 1) {
                            mData.clear();
                        }
                        mData.addAll(bean.reports);
                        mAdapter.notifyDataSetChanged();
                        if (bean.pagination.pageNumCount == mPage) {
                            mXRecyclerView.setLoadingMoreEnabled(false);
                        }
                    } else {
                        // An empty page, like a non-200 code below, hides the list and shows the
                        // empty view, whatever page was requested.
                        mXRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mXRecyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sends the report id as mid, and the result is only logged; the indicator on screen changes
     * only when the list is fetched again.
     */
    private void updateReportReadState(int mid) {
        Params4HealthReportDetail params = new Params4HealthReportDetail();
        params.mid = mid;
        mMana4HealthRecords.updateReadState(Activity4HealthRecords.this, params, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception bean) {
                LogF.e("updateReadState", bean.toString());
            }

            @Override
            public void onSucces(BaseResponse bean) {
                LogF.v("updateReadState", bean.toString());
            }
        });
    }
}
