/*
 * Fetches the information needed before a payment. All three methods send the same Params4PayInfo
 * to the same endpoint, Urls.Pay_Url. They differ only in the response class the inherited
 * doByJson is asked to parse into, so the caller picks the method that matches the payment channel
 * it is about to use. The hooks are empty and nothing is kept between calls.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;

import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.Params4PayInfo;
import com.oblefen.mingluandroidpro.bean.response.Res4AliPayInfo;
import com.oblefen.mingluandroidpro.bean.response.Res4PayInfo;
import com.oblefen.mingluandroidpro.bean.response.Res4PayInfoYiPay;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import okhttp3.Request;

/**
 * 功能说明： 支付相关请求
 */
public class Mana4Pay extends BaseManage {
    /**
     * Simple class name, used as the log tag.
     */
    private static final String TAG = Mana4Pay.class.getSimpleName();
    /**
     * Protected, so construction is limited to this package and subclasses.
     */
    protected Mana4Pay(){
    }

    /**
     * 功能说明：支付之前的信息获取
     *
     * @param context
     * @param params
     * @param listener
     */
    public void getPayInfoBeforeDoIt(Context context, Params4PayInfo params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getPayInfoBeforeDoIt() called with: params = [" + params + "], listener = [" + listener + "]");
        // General variant: the Pay_Url reply is parsed into Res4PayInfo.
        doByJson(context, Urls.Pay_Url, params, Res4PayInfo.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }



    /**
     * 功能说明：支付宝支付之前的信息获取
     *
     * @param context
     * @param params
     * @param listener
     */
    public void getPayInfoBeforeDoIt4Ali(Context context, Params4PayInfo params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getPayInfoBeforeDoIt() called with: params = [" + params + "], listener = [" + listener + "]");
        // Same request as getPayInfoBeforeDoIt, down to the log text; only the parse target,
        // Res4AliPayInfo, differs, so the same reply body is read into the Alipay-shaped bean.
        doByJson(context, Urls.Pay_Url, params, Res4AliPayInfo.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }

    /**
     * 功能说明：YiPay 支付之前的信息获取
     *
     * @param context
     * @param params
     * @param listener
     */
    public void getPayInfoBeforeDoIt4YiPay(Context context, Params4PayInfo params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getPayInfoBeforeDoIt4YiPay() called with: params = [" + params + "], listener = [" + listener + "]");
        // Again the same endpoint and params; the reply is read into Res4PayInfoYiPay instead.
        doByJson(context, Urls.Pay_Url, params, Res4PayInfoYiPay.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }

    /**
     * Empty: the class keeps no resources or per-instance state to free.
     */
    @Override
    public void onDestroy() {
    }
}
