/*
 * Shows one health report in detail. A WebView in the list header loads a page URL from the
 * server, and the grid below it lists recommended products, each of which opens its product screen
 * on tap. The report id travels in the "rId" intent extra; initView reads it and getData then
 * sends it, so initView must run first. One request fills both the header page and the product
 * list.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseQuickAdapter;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4PUshInfo;
import com.oblefen.mingluandroidpro.bean.params.Params4GetHealthDetail;
import com.oblefen.mingluandroidpro.bean.response.Res4GetHealthDetail;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4HealthReport;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.views.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

// 快报详情：头部网页内容，下方推荐商品列表

public class Activity4HealthReportDetail extends BaseActivity {
    private int rId;
    private WebView mWebView;
    private Mana4HealthReport mMana4HealthReport;
    @BindView(R.id.health_report_detail_list)
    XRecyclerView mXRecyclerView;
    private View mHeaderView;
    private QuickAdapter mAdapter;
    private List<Bean4PUshInfo> mData = new ArrayList<>();

    public static void getInstance(Context context, int id) {
        Intent intent = new Intent(context, Activity4HealthReportDetail.class);
        // The key "rId" must match the one read back in initView.
        intent.putExtra("rId", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_report_detail);
        ButterKnife.bind(this);
        actionBarTitle.setText("快报详情");
        initView();
        getData();
    }

    private void initView() {
        // A missing extra yields 0, which is still sent as aId.
        rId = getIntent().getIntExtra("rId", 0);
        mMana4HealthReport = (Mana4HealthReport) ManagerHelper.getInstance().getManager(Mana4HealthReport.class);
        Utils.initXrecycleView4Grid(this, mXRecyclerView, 1);
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.addItemDecoration(new GridItemDecoration(mContext, R.drawable.item_divider_shape, R.dimen.divider_size, R.dimen.divider_size));
        mHeaderView = View.inflate(mContext, R.layout.header_health_report_detail, null);
        // The header is added to the list before the adapter is set. Its WebView is looked up
        // inside the inflated header, not the activity layout, because it exists only there.
        mXRecyclerView.addHeaderView(mHeaderView);
        mWebView = (WebView) mHeaderView.findViewById(R.id.health_report_detail_webview);
        // With a WebViewClient set, links clicked in the page load inside this WebView instead of
        // being passed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mAdapter = new QuickAdapter<Bean4PUshInfo>(mContext, R.layout.item_health_report_detail_recommend, mData) {
            @Override
            protected void convert(BaseAdapterHelper holder, Bean4PUshInfo bean) {
                holder.setText(R.id.health_detail_recommend_title, bean.productName);
                ImageView img = (ImageView) holder.getView(R.id.health_detail_recommend_img);
                // The image is loaded by its key each time a row is bound.
                Utils.loadImage(Activity4HealthReportDetail.this.mContext, img, bean.productImgKey);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position indexes mData, which holds the products from the last
                // successful response.
                Activity4ProductDetailNew.newInstance(Activity4HealthReportDetail.this, mData.get(position).productId, 0);
            }
        });
        mXRecyclerView.setAdapter(mAdapter);
    }

    private void getData() {
        Params4GetHealthDetail params = new Params4GetHealthDetail();
        params.aId = rId;
        showLoadingDialog();
        mMana4HealthReport.getHealthDetail(Activity4HealthReportDetail.this, params, new BaseActiDatasListener<Res4GetHealthDetail>() {
            @Override
            public void onError(Call call, Exception bean) {
                dismissLoadingDialog();
                mXRecyclerView.stopAll();
                // loadHomeProductComplete is called on every path, error and success alike, so the
                // list's loading state is closed whatever the outcome.
                mXRecyclerView.loadHomeProductComplete();
                showToast("获取健康快报详情失败");
            }

            @Override
            public void onSucces(Res4GetHealthDetail bean) {
                dismissLoadingDialog();
                mXRecyclerView.stopAll();
                if (bean.code == 200) {
                    // Both detail and its pds list must be non-null. If pds is null, the page URL
                    // is not loaded either, and the WebView gets nothing.
                    if (bean.detail != null && bean.detail.pds != null) {
                        mWebView.loadUrl(bean.detail.prodcutUrl);
                        // Clearing before adding means a repeated response replaces the products
                        // rather than duplicating them.
                        mData.clear();
                        mData.addAll(bean.detail.pds);
                        mAdapter.notifyDataSetChanged();
                        mXRecyclerView.loadHomeProductComplete();
                    } else {
                        mXRecyclerView.loadHomeProductComplete();
                    }
                } else {
                    mXRecyclerView.loadHomeProductComplete();
                }
            }
        });
    }

}
