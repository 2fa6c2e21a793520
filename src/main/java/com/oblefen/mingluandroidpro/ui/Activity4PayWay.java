/*
 * Lets the user pay for a list of order ids with WeChat or Alipay. initView reads the order ids,
 * total and change flag from the launching intent. onClick asks Mana4Pay for pay info on the
 * chosen channel, then hands payUrl to Util4Weixin or Utils4AliPay. Alipay results come back to
 * mHandler as SDK_PAY_FLAG messages: success caches price and ids and opens the success page,
 * while anything other than the success or "8000" status opens the order list. Leaving by the back
 * key or arrow goes through a confirmation dialog, and a Bean4ObserverPay deletion reported by
 * ManagerHelper closes the page.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.BaseBean;
import com.oblefen.mingluandroidpro.bean.Bean4ObserverPay;
import com.oblefen.mingluandroidpro.bean.params.Params4PayInfo;
import com.oblefen.mingluandroidpro.bean.response.Res4AliPayInfo;
import com.oblefen.mingluandroidpro.bean.response.Res4PayInfo;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4Pay;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.pay.Bean4SuccOrderInfo;
import com.oblefen.mingluandroidpro.pay.ali.PayResult;
import com.oblefen.mingluandroidpro.pay.ali.Utils4AliPay;
import com.oblefen.mingluandroidpro.pay.weixin.Util4Weixin;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.views.Dialog4Common;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 支付方式选择
 */
public class Activity4PayWay extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by Activity4PayWay_ViewBinding; shows the total passed in under the Price key.
     */
    @BindView(R.id.pay_tv_allmoney)
    TextView tv_allmoney;
    @BindView(R.id.ll_wxpay)
    LinearLayout ll_wxPay;
    @BindView(R.id.ll_alipay)
    LinearLayout ll_aliPay;
    /**
     * Fetched from ManagerHelper in initView, so onClick relies on initView having run first.
     */
    private Mana4Pay mana4Pay;
    private static final String TAG = "Activity4PayWay";
    /**
     * Bundle keys shared by getInstance, which writes them, and initView, which reads them;
     * renaming one side breaks the other.
     */
    private static final String OrderList="OrderList";
    private static final String Price="Price";
    private String mAllMoney="0";
    /**
     * Null when no bundle was passed, and both pay branches call addAll on it, so the page must be
     * opened through getInstance.
     */
    private ArrayList<String> orderList;
    private IWXAPI api;

    /**
     * From the "change" extra; when true, Alipay launch or success sets Activity4AllOrderCenter's
     * static change fields.
     */
    private boolean mIsChange;

    /**
     * 打开支付方式选择页面
     *
     * @param mContext
     * @param orderList  订单id 列表
     * @param totalprice 总金额
     * @param change
     */
    public static void getInstance(Context mContext, ArrayList<String> orderList, String totalprice,boolean change) {
        // The order list and price go inside a nested "bundle" extra, while change is a top-level
        // extra; initView reads them from the same places.
        Intent intent=new Intent(mContext,Activity4PayWay.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable(OrderList,orderList);
        bundle.putString(Price,totalprice);
        intent.putExtra("bundle",bundle);
        intent.putExtra("change",change);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payway);
        ButterKnife.bind(this);

        // Any Bean4ObserverPay deletion reported through ManagerHelper closes this page, whatever
        // id it carries; adds and updates are ignored.
        ManagerHelper.getInstance().registDataListener(Bean4ObserverPay.class, new ManagerHelper.DataListener() {
            @Override
            public void onAdd(List<? extends BaseBean> addData) {

            }

            @Override
            public void onDelete(String deleteId, BaseBean data) {
               finish();
            }

            @Override
            public void onUpdate(String updateId, BaseBean data) {

            }
        });
        initView();
    }

    private void initView() {
        Intent intent=getIntent();
        Bundle bundle=intent.getBundleExtra("bundle");
        if (bundle!=null){
            mAllMoney=bundle.getString(Price);
            orderList= bundle.getStringArrayList(OrderList);
        }
        // Defaults to false when the caller gave no flag.
        mIsChange = intent.getBooleanExtra("change",false);

        mana4Pay=(Mana4Pay)ManagerHelper.getInstance().getManager(Mana4Pay.class);
        actionBarTitle.setText("支付");

        // The API is created and registered once here; onClick uses it to check the WeChat install
        // and API level before paying.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        Utils.genMoneyNumber(tv_allmoney, "" + mAllMoney);
        initClick();
    }

    private void initClick(){
        // The back arrow does not close the page directly; it shows the same confirmation as the
        // hardware back key.
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdialog();
            }
        });
        ll_wxPay.setOnClickListener(this);
        ll_aliPay.setOnClickListener(this);
    }

    /**
     * The sure button keeps the user here; only the cancel button finishes and opens the order
     * center with argument 0.
     */
    private void showdialog() {
        Dialog4Common.Builder builder = new Dialog4Common.Builder(this);
        builder.setTitle("下单后1小时内未完成支付，订单将被取消，请尽快支付");
        builder.setStr_sure("继续支付");
        builder.setCancelButton("确认离开", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Activity4AllOrderCenter.getInstance(Activity4PayWay.this, 0);
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_wxpay:
                // Both checks return before any request, so nothing is sent when WeChat is missing
                // or too old.
                if (!api.isWXAppInstalled()) {
                    showToast("暂未安装微信客户端");
                    return;
                }
                if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
                    showToast("请更新微信客户端");
                    return;
                }
                Params4PayInfo params4PayInfo=new Params4PayInfo();
                // WeChat request: channel "9", every order id, and zero score and cash exchange.
                params4PayInfo.payChannel="9";
                params4PayInfo.orderIdList.addAll(orderList);
                params4PayInfo.exchangeScore="0";
                params4PayInfo.exchangeCash="0";
                mana4Pay.getPayInfoBeforeDoIt(mContext, params4PayInfo, new BaseActiDatasListener<Res4PayInfo>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                        dismissLoadingDialog();
                        showToast(Activity4PayWay.this.getResources().getString(R.string.temps_network_timeout));
                    }

                    @Override
                    public void onSucces(Res4PayInfo bean) {
                        dismissLoadingDialog();
                        // Only code 200 with a non-null payUrl starts payment; here price and ids
                        // are cached at once, unlike Alipay, which caches in goToSuccessPage.
                        if (bean!=null&&bean.code==200&&bean.payUrl!=null) {
                            Util4Weixin.payIt(mContext, api, bean.payUrl);
                            Bean4SuccOrderInfo temp = new Bean4SuccOrderInfo();
                            temp.closingPrice = mAllMoney;
                            temp.orderIds = orderList;
                            Utils.setSuccessOrderPrice(temp); //保存在缓存里面
                        }else {
                            // A null bean gives no toast, but the cached success order id is still
                            // cleared.
                            if (bean!=null) {
                                showToast(bean.desc);
                            }
                            Utils.clearSuccessOrderId();
                        }
                    }
                });

                break;
            case R.id.ll_alipay:
                Params4PayInfo params4PayInfo1=new Params4PayInfo();
                // Same request as the WeChat branch except for channel "7".
                params4PayInfo1.payChannel="7";
                params4PayInfo1.orderIdList.addAll(orderList);
                params4PayInfo1.exchangeScore="0";
                params4PayInfo1.exchangeCash="0";

                mana4Pay.getPayInfoBeforeDoIt4Ali(mContext, params4PayInfo1, new BaseActiDatasListener<Res4AliPayInfo>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showToast(Activity4PayWay.this.getResources().getString(R.string.temps_network_timeout));
                        Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                    }

                    @Override
                    public void onSucces(Res4AliPayInfo bean) {
                        dismissLoadingDialog();
                        if (bean!=null&&bean.code==200&&bean.payUrl!=null){
                            //Bean4SuccOrderInfo 会在支付成功回调里设置
                            Utils4AliPay.payIt(Activity4PayWay.this, mHandler, bean.payUrl);
                            if (mIsChange){
                                Activity4AllOrderCenter.mHaveChaned=true;
                                Activity4AllOrderCenter.mChangedState=30;
                            }
                        }else {
                            if (bean!=null) {
                                showToast(bean.desc);
                            }
                            Utils.clearSuccessOrderId();
                        }
                    }
                });

                break;

        }
    }



    /**
     * The only message code mHandler acts on; other values fall to the default branch and are
     * ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is cast to String; PayResult parses it, and its status picks one of
                    // the three branches below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为"9000"则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Utils.showToast(mContext, "支付成功");
                        if (mIsChange){
                            Activity4AllOrderCenter.mHaveChaned=true;
                            Activity4AllOrderCenter.mChangedState=30;
                        }
                        goToSuccessPage();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Utils.showToast(mContext, "支付结果确认中");
                    } else {
                        // Any other status, including null, is handled as cancelled and ends on
                        // the order list.
                        Utils.showToast(mContext, "支付已取消");
                        goToOrderListPage();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the confirmation dialog; false is returned for every key, so the event is not
        // reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showdialog();
        }
        return false;
    }

    /**
     * Caches the total and order ids for the success page, opens Activity4PaySuccess, then
     * finishes this page.
     */
    public void goToSuccessPage() {
        Bean4SuccOrderInfo temp = new Bean4SuccOrderInfo();
        temp.closingPrice = mAllMoney;
        temp.orderIds = orderList;
        Utils.setSuccessOrderPrice(temp); //保存在缓存里面
        Activity4PaySuccess.getInstance(mContext);
        finish();
    }

    /**
     * Finishes and opens the order center with argument 1, where the dialog path uses 0.
     */
    public void goToOrderListPage() {
        Utils.showToast(mContext, "支付已取消");
        finish();
        Activity4AllOrderCenter.getInstance(this,1);
    }
}
