/*
 * Lists the attachments of one report. The caller passes a comma-separated key string and the
 * report's survey list. initData splits the keys into numbered entries. Tapping an entry opens the
 * health record detail for that key with the same survey list. Pull-to-refresh and load-more are
 * off, so the list is built once.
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
import com.oblefen.mingluandroidpro.bean.Bean4CheckReportFile;
import com.oblefen.mingluandroidpro.bean.Bean4ProductSurvey;
import com.oblefen.mingluandroidpro.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Activity4CheckReportFileList extends BaseActivity {

    private XRecyclerView     mXRecyclerView;
    private TextView          emptyView;
    private QuickAdapter      mAdapter;
    private List<Bean4CheckReportFile> mData = new ArrayList<>();
    private String key;
    private List<Bean4ProductSurvey> productSurveyList;

    /**
     * @param key key是报告
     */
    public static void getInstance(Context context, String key,List<Bean4ProductSurvey> productSurveyList) {
        Intent intent = new Intent(context, Activity4CheckReportFileList.class);
        intent.putExtra("key", key);
        // The list is cast to Serializable, so the caller must pass a serializable implementation
        // such as ArrayList, or the cast throws ClassCastException.
        intent.putExtra("productSurveyList", (Serializable) productSurveyList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_report_file_list);
        actionBarTitle.setText("附件列表");
        // initView must come first because initData notifies mAdapter.
        initView();
        initData();
    }

    private void initData() {
        key = getIntent().getStringExtra("key");
       productSurveyList= (List<Bean4ProductSurvey>) getIntent().getSerializableExtra("productSurveyList");
        // For example, "k1,k2" gives two entries and "k1,k2," gives the same two, because split
        // drops trailing empty parts. If the "key" extra is absent, key is null and split throws.
        String[] keys = key.split(",");
        if (keys.length > 0) {
            mXRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            for (int i = 0; i < keys.length; i++) {
                Bean4CheckReportFile bean = new Bean4CheckReportFile();
                // num is the 1-based display index stored as a string, so the third key appears as
                // "附件3".
                bean.num = (i + 1) + "";
                bean.key = keys[i];
                mData.add(bean);
            }
            mXRecyclerView.setLoadingMoreEnabled(false);
            mAdapter.notifyDataSetChanged();
        } else {
            mXRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    private void initView() {
        mXRecyclerView = (XRecyclerView) findViewById(R.id.check_report_file_list);
        emptyView = (TextView) findViewById(R.id.check_report_file_list_empty_img);
        Utils.initXrecycleView(mContext, mXRecyclerView);
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        mAdapter = new QuickAdapter<Bean4CheckReportFile>(mContext, R.layout.item_single_title, mData) {
            @Override
            protected void convert(BaseAdapterHelper holder, Bean4CheckReportFile bean) {
                holder.setText(R.id.check_report_list_item_title, "附件" + bean.num);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the clicked entry's key and the survey list received from the caller on
                // to the detail screen.
                Activity4HealthRecordsDetail.getInstance(mContext, mData.get(position).key,productSurveyList);
            }
        });
        mXRecyclerView.setAdapter(mAdapter);
    }
}
