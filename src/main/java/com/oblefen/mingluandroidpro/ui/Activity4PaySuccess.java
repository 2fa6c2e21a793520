/*
 * Shows a payment success screen with the paid amount and links onward. onCreate shows the action
 * bar's more-operations view, hides actionbarView, and formats the price taken from
 * Utils.getSuccessOrderPrice. The close text finishes the screen, and the score and order links
 * open another screen and then finish this one.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.response.Res4OrderDetail;
import com.oblefen.mingluandroidpro.manage.Mana4OrderList;
import com.oblefen.mingluandroidpro.pay.Bean4SuccOrderInfo;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.views.loadingview.LoadViewHelper;

/**
 * 付款成功页面
 */

public class Activity4PaySuccess extends BaseActivity {

    @BindView(R.id.paysuccess_tv_close)
    TextView tv_close;
    @BindView(R.id.tv_watch_score)
    TextView mTvWatchScore;
    @BindView(R.id.tv_watch_order)
    TextView mTvWatchOrder;
    @BindView(R.id.ll_address)
    LinearLayout mllAddress;
    private boolean isOrder;
    private String tradeCode;
    private static final String TAG = "Activity4PaySuccess";

    /**
     * Puts isOrder and tradeCode into a nested Bundle stored under the "bundle" extra, so a reader
     * must fetch that Bundle first; the other overload sends no extras.
     */
    public static void getInstance(Context context, boolean isOrder, String tradeCode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOrder", isOrder);
        bundle.putString("tradeCode", tradeCode);
        intent.putExtra("bundle", bundle);
        intent.setClass(context, Activity4PaySuccess.class);
        context.startActivity(intent);
    }
    public static void getInstance(Context context) {
        Intent intent = new Intent();
        intent.setClass(context,Activity4PaySuccess.class);
        context.startActivity(intent);
    }


    private Res4OrderDetail mBean;
    private Bean4SuccOrderInfo bean;
    private Mana4OrderList mMana4OrderList;
    private LoadViewHelper helper;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_finish);
        ButterKnife.bind(this);
        actionBarTitle.setText("支付成功");
        actionbarMoreOperations.setVisibility(View.VISIBLE);
        actionbarView.setVisibility(View.GONE);
        bean = Utils.getSuccessOrderPrice();
        // With no stored order price, the amount view keeps its layout text; otherwise it shows
        // the closing price after the label "实付款：".
        if (bean != null) {
            Utils.genMoneyNumber((TextView) getView(R.id.paysuccess_tv_price), bean.closingPrice, "实付款：");
        }
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Bound by ButterKnife in onCreate and routes the score and order links.
     */
    @OnClick({R.id.tv_watch_order, R.id.tv_watch_score, R.id.ll_address}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_watch_score:
                Activity4MainEnter.getInstance(mContext, null);
                // Finishing after starting the next screen removes this page, so Back does not
                // return to the payment result.
                finish();
                break;
            case R.id.tv_watch_order:
                Activity4AllOrderCenter.getInstance(mContext, 0);
                finish();
                break;
        }
    }
}
