/*
 * Shows shipment tracking for an order. It is launched with order id, express id and waybill
 * number; the number is shown at once and all three are sent in a query through Mana4OrderList. On
 * success it fills in the carrier and product name and a timeline list. The adapter draws each row
 * from two flags that the success callback sets on the first and last trace entries. showEmpty
 * swaps the list for an empty-state text on error, on a non-200 code, or when there are no
 * entries.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.CommonAdapter;
import com.oblefen.mingluandroidpro.adapter.ViewHolder;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4TraceLog;
import com.oblefen.mingluandroidpro.bean.params.Params4Logisticol;
import com.oblefen.mingluandroidpro.bean.response.Res4QueryExpress;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4OrderList;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 查看物流
 */
public class Activity4LookLogistical extends BaseActivity {

    private static final String TAG = Activity4LookLogistical.class.getSimpleName();
    /**
     * Extra keys shared by getInstance, which writes them, and initView and getData, which read
     * them back.
     */
    private static final String ORDER_ID = "orderId";
    private static final String EXPRESS_ID = "expressId";
    private static final String EXPRESS_NO = "expressNo";
    private TextView mTvCompany, mTvNo, mTvProduct, mTvEmpty;
    private ListView mListView;
    private CommonAdapter<Bean4TraceLog> mAdapter;
    /**
     * Backing list owned by the adapter; it is refilled in place so notifyDataSetChanged sees the
     * new entries.
     */
    private List<Bean4TraceLog> mData = new ArrayList<>();
    private Mana4OrderList mMana4OrderList;

    public static void getInstance(Context context, String orderId, String expressId, String expressNo) {
        Intent intent = new Intent(context, Activity4LookLogistical.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(EXPRESS_ID, expressId);
        intent.putExtra(EXPRESS_NO, expressNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_logistical);
        initView();
        getData();
    }

    private void initView() {
        actionBarTitle.setText("查看物流");
        // Must be set before getData runs; onCreate calls initView first for this reason.
        mMana4OrderList = (Mana4OrderList) ManagerHelper.getInstance().getManager(Mana4OrderList.class);
        mTvCompany = (TextView) findViewById(R.id.logistical_tv_company);
        mTvNo = (TextView) findViewById(R.id.logistical_tv_no);
        mTvProduct = (TextView) findViewById(R.id.logistical_tv_product);
        mTvEmpty = (TextView) findViewById(R.id.logistical_tv_empty);
        mListView = (ListView) findViewById(R.id.logistical_lv);
        mTvNo.setText("运单编号：" + getIntent().getStringExtra(EXPRESS_NO));
        mAdapter = new CommonAdapter<Bean4TraceLog>(mContext, mData, R.layout.item_logistical) {
            @Override
            public void convert(ViewHolder holder, Bean4TraceLog bean) {
                holder.setText(R.id.item_logistical_context, bean.context);
                holder.setText(R.id.item_logistical_time, bean.time);
                // The connector line is hidden under the final entry, so the timeline ends at its
                // last dot.
                holder.setVisible(R.id.item_logistical_line, !bean.isEnd);
                TextView tvContext = holder.getView(R.id.item_logistical_context);
                // Highlighted entries get green text and the new-dot drawable; all others are grey
                // with the plain dot.
                tvContext.setTextColor(bean.ifred ? 0xFF47A303 : 0xFF999999);
                View dot = holder.getView(R.id.item_logistical_dot);
                dot.setBackgroundResource(bean.ifred ? R.drawable.logistical_dot_new : R.drawable.logistical_dot);
            }
        };
        mListView.setAdapter(mAdapter);
    }

    private void getData() {
        Params4Logisticol params = new Params4Logisticol();
        params.orderId = getIntent().getStringExtra(ORDER_ID);
        params.expressId = getIntent().getStringExtra(EXPRESS_ID);
        params.expressNo = getIntent().getStringExtra(EXPRESS_NO);
        // Both callbacks dismiss this dialog before doing anything else.
        showLoadingDialog();
        mMana4OrderList.doOrderByQueryExpresst(mContext, params, new BaseActiDatasListener<Res4QueryExpress>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "doOrderByQueryExpresst onError: " + e);
                dismissLoadingDialog();
                // Any failure shows the network-timeout text, whatever the exception was.
                showToast(R.string.temps_network_timeout);
                showEmpty(true);
            }

            @Override
            public void onSucces(Res4QueryExpress bean) {
                dismissLoadingDialog();
                // A null body or a non-200 code shows the server's desc when there is one and
                // switches to the empty view; mData is left as it was.
                if (bean == null || bean.code != 200) {
                    if (bean != null) {
                        showToast(bean.desc);
                    }
                    showEmpty(true);
                    return;
                }
                // A null carrier name leaves just the label rather than printing "null".
                mTvCompany.setText("物流公司：" + (bean.name == null ? "" : bean.name));
                mTvProduct.setText(bean.productName);
                // Clearing first keeps a repeated query from appending to the old entries.
                mData.clear();
                if (bean.traceItems != null) {
                    mData.addAll(bean.traceItems);
                }
                // With three entries, index 0 gets ifred and index 2 gets isEnd; a single entry
                // gets both.
                if (mData.size() > 0) {
                    // 最新一条高亮，最后一条不画下面的线
                    mData.get(0).ifred = true;
                    mData.get(mData.size() - 1).isEnd = true;
                }
                mAdapter.notifyDataSetChanged();
                // An empty traceItems list from a successful reply still ends on the empty view.
                showEmpty(mData.size() == 0);
            }
        });
    }

    /**
     * Exactly one of the empty text and the list is visible at a time.
     */
    private void showEmpty(boolean isEmpty) {
        mTvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mListView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
}
