/*
 * Shows a report header with a simulated download progress bar above a two-column grid of sample
 * product entries. onCreate inflates and wires the header, attaches it to the XRecyclerView, then
 * fills mDatas with 20 placeholder items. Pressing download starts a background thread that posts
 * message 1 to the handler about once a second. On the main thread, the handler adds 10 to num and
 * updates the bar and the percentage text. Clear and redownload reset num. stopShowThread
 * interrupts the thread and drops queued ticks, and it runs again in onDestroy.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseQuickAdapter;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4ProductDetail;
import com.oblefen.mingluandroidpro.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Activity4CheckReportDetail extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.check_report_detail_xrecy)
    XRecyclerView          mRecycleView;
    public int             mPage  = 1;
    List<Bean4ProductDetail> mDatas = new ArrayList<>();
    QuickAdapter<Bean4ProductDetail> adapter;

    ImageView   iv_report;
    TextView    tv_size;
    Button      btn_download;
    ProgressBar mProgressBar;
    TextView    tv_progress;

    TextView       tv_fail;
    ImageView      iv_clear;
    RelativeLayout rl_progress;
    Button         btn_redownload;

    /**
     * The handler writes num on the main thread and the worker's loop condition reads it. volatile
     * lets the worker see each update. It rises from 0 in steps of 10.
     */
    volatile int num;
    Thread mShowThread;
    int    random;
    //模拟下载进度
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    num += 10;
                    mProgressBar.setProgress(num);
                    tv_progress.setText(num + "%");
                    break;
            }
        }
    };

    public static void getInstance(Context mContext) {
        Intent intent = new Intent(mContext, Activity4CheckReportDetail.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity4_check_detail);
        ButterKnife.bind(this);

        actionBarTitle.setText("思维必检测报告");

        initView();
        initData();

    }

    private void initData() {

        // Twenty placeholder items priced 0, 100 … 1900 as strings. For example, i = 3 gives price
        // "300" and info ending in "3".
        for (int i = 0; i < 20; i++) {
            Bean4ProductDetail bean = new Bean4ProductDetail();
            bean.price = i * 100 + "";
            bean.info = "【买2送一】善存R佳维片1.33g/片*120片复合维..." + i;
            mDatas.add(bean);
        }
        // adapter is created in initView, which is why onCreate calls initView before initData.
        adapter.notifyDataSetChanged();
    }

    private void initView() {


        // The header is inflated with no parent, so its child views are found through mHeaderView
        // rather than the activity.
        View mHeaderView = View.inflate(this, R.layout.header_check_report_detail_product, null);

        //绑定
        iv_report = (ImageView) mHeaderView.findViewById(R.id.check_report_detail_iv);
        tv_size = (TextView) mHeaderView.findViewById(R.id.check_report_detail_tv_size);
        btn_download = (Button) mHeaderView.findViewById(R.id.check_report_detail_btn_download);
        mProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.check_report_detail_pb);
        iv_clear = (ImageView) mHeaderView.findViewById(R.id.check_report_detail_iv_clear);
        tv_progress = (TextView) mHeaderView.findViewById(R.id.check_report_detail_tv_progress);
        tv_fail = (TextView) mHeaderView.findViewById(R.id.check_report_detail_tv_fail);
        rl_progress = (RelativeLayout) mHeaderView.findViewById(R.id.check_report_detail_rl_progress);
        btn_redownload = (Button) mHeaderView.findViewById(R.id.check_report_detail_btn_redownload);
        //设置状态
        mProgressBar.setMax(100);
        btn_download.setVisibility(View.VISIBLE);
        rl_progress.setVisibility(View.GONE);
        btn_download.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        btn_redownload.setOnClickListener(this);

        mRecycleView.addHeaderView(mHeaderView);

        // Lays the list out in two columns using the project helper.
        Utils.initXrecycleView4Grid(this, mRecycleView, 2);

        mRecycleView.setLoadingMoreEnabled(true);
        mRecycleView.setPullRefreshEnabled(true);
        mRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPage = 1;

            }

            @Override
            public void onLoadMore() {
                mPage++;
            }
        });

        adapter = new QuickAdapter<Bean4ProductDetail>(mContext, R.layout.item_check_report_detail_products, mDatas) {


            @Override
            protected void convert(BaseAdapterHelper holder, Bean4ProductDetail bean) {
                holder.setText(R.id.item_check_report_detail_product_price_tv, bean.price);
                holder.setText(R.id.item_check_report_detail_product_tv_info, bean.info);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showToast(position + "");
            }
        });
        mRecycleView.setAdapter(adapter);


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.check_report_detail_btn_download:
                // Hides the download button, shows the progress area and starts the ticker. num is
                // not reset here, so the bar continues from its current value, which is 0 on the
                // first press.
                btn_download.setVisibility(View.GONE);
                rl_progress.setVisibility(View.VISIBLE);

                random = new Random().nextInt(10);

                startShowThread();//线程开启 读 条 开始加载
                break;

            case R.id.check_report_detail_iv_clear:
                // Restores the initial layout with only the download button visible, and sets num
                // and the bar back to 0.
                iv_clear.setVisibility(View.GONE);
                btn_redownload.setVisibility(View.GONE);
                rl_progress.setVisibility(View.GONE);
                btn_download.setVisibility(View.VISIBLE);
                num = 0;
                mProgressBar.setProgress(num);
                break;

            case R.id.check_report_detail_btn_redownload:
                iv_clear.setVisibility(View.GONE);
                btn_redownload.setVisibility(View.GONE);
                // num restarts at 0, but the bar keeps its old value until the first tick sets it
                // to 10.
                num = 0;
                startShowThread();//线程开启 读条 重新开始加载
                break;
        }

    }

    private void startShowThread() {
        // Interrupts any earlier ticker and drops its pending ticks before a new thread starts.
        stopShowThread();
        mShowThread = new Thread(new ThreadShow());
        mShowThread.start();
    }

    private void stopShowThread() {
        if (mShowThread != null) {
            mShowThread.interrupt();
            mShowThread = null;
        }
        // Removes ticks already queued so they are not handled after the stop.
        handler.removeMessages(1);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker before the activity goes away, so queued ticks no longer update its
        // views.
        stopShowThread();
        super.onDestroy();
    }


    /**
     * Loops while num is below 100. Each pass sleeps one second and posts what = 1. From 0, ten
     * ticks over about ten seconds bring num to 100 and end the loop. An interrupt during sleep
     * makes run return. Other exceptions are printed, and then the outer loop checks num and the
     * interrupt flag again.
     */
    class ThreadShow implements Runnable {
        public void run() {
            while (num < 100 && !Thread.currentThread().isInterrupted()) {
                try {
                    while (num < 100) {

                        Thread.sleep(1000);
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }

                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
