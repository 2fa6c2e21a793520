/*
 * Fetches the reports for the member id passed as "MID" and lists them as numbered rows. onCreate
 * builds the list and adapter, then initData requests report details through Mana4HealthRecords
 * while a loading dialog shows. A 200 response with reports numbers them from 1, appends them to
 * mData and shows the list. A 200 response with no reports shows the empty view, and any other
 * code only closes the dialog. Tapping a row opens the attachment list with that report's
 * reportKey and productSurveyList.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseQuickAdapter;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4HealthReportItem;
import com.oblefen.mingluandroidpro.bean.params.Params4HealthReportDetail;
import com.oblefen.mingluandroidpro.bean.response.Res4HealthReportDetail;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4HealthRecords;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Activity4CheckReportList extends BaseActivity {

    private XRecyclerView                     mXRecyclerView;
    private TextView                          emptyView;
    private QuickAdapter                      mAdapter;
    private List<Bean4HealthReportItem>       mData = new ArrayList<>();
    private Mana4HealthRecords mMana4HealthRecords;

    /**
     * mid travels as the int extra "MID". onCreate reads it with a default of 0 when it is absent.
     */
    public static void getInstance(Context context, int mid) {
        Intent intent = new Intent(context, Activity4CheckReportList.class);
        intent.putExtra("MID", mid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_report_list);
        actionBarTitle.setText("报告列表");
        initView();
        int mid = getIntent().getIntExtra("MID", 0);
        initData(mid);
    }

    private void initView() {
        // The manager is fetched from ManagerHelper by class and cast. It must be set before
        // initData calls getReportDetail, which is why initView runs first.
        mMana4HealthRecords = (Mana4HealthRecords) ManagerHelper.getInstance().getManager(Mana4HealthRecords.class);
        emptyView = (TextView) findViewById(R.id.check_report_list_empty_img);
        mXRecyclerView = (XRecyclerView) findViewById(R.id.check_report_list);
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        Utils.initXrecycleView(mContext, mXRecyclerView);
        mAdapter = new QuickAdapter<Bean4HealthReportItem>(mContext, R.layout.item_single_title, mData) {
            @Override
            protected void convert(BaseAdapterHelper holder, Bean4HealthReportItem bean) {
                // num is filled in by onSucces before the rows are shown, so the first row reads
                // "报告1".
                holder.setText(R.id.check_report_list_item_title, "报告" + bean.num);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // reportKey becomes the key string that the attachment list splits on commas.
                Activity4CheckReportFileList.getInstance(mContext, mData.get(position).reportKey,mData.get(position).productSurveyList);
            }
        });
        mXRecyclerView.setAdapter(mAdapter);
    }

    private void initData(int mid) {
        Params4HealthReportDetail params = new Params4HealthReportDetail();
        params.mid=mid;
        showLoadingDialog();
        // Both callbacks dismiss the dialog and call stopAll, so the loading state ends whether
        // the request fails or succeeds.
        mMana4HealthRecords.getReportDetail(this, params, new BaseActiDatasListener<Res4HealthReportDetail>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                mXRecyclerView.stopAll();
                showToast("获取报告列表失败");
            }

            @Override
            public void onSucces(Res4HealthReportDetail bean) {
                dismissLoadingDialog();
                mXRecyclerView.stopAll();
                // A non-200 response leaves the list and the empty view as they were, with no
                // toast.
                if (bean.code == 200) {
                    if (bean.reports!=null&&bean.reports.size()>0) {
                        mXRecyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // Reports are numbered in response order, so three reports get 1, 2 and 3.
                        for (int i = 0; i< bean.reports.size(); i++) {
                            //设置报告编号
                            bean.reports.get(i).num = i + 1;
                        }
                        // addAll appends. initData runs once from onCreate, so mData is empty
                        // before this line.
                        mData.addAll(bean.reports);
                        mAdapter.notifyDataSetChanged();
                        mXRecyclerView.setLoadingMoreEnabled(false);
                    } else {
                        mXRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
