/*
 * Builds a WeChat PayReq from the server's prepay fields and passes it to the IWXAPI. The payment
 * outcome is not returned here; this only reports whether the request was sent.
 */
package com.oblefen.mingluandroidpro.pay.weixin;

import android.content.Context;

import com.oblefen.mingluandroidpro.pay.Bean4PayUrlInfo;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信支付：用服务端统一下单返回的参数调起微信
 */
public class Util4Weixin {

    private static final String TAG = "Util4Weixin";

    public static void payIt(Context context, IWXAPI api, Bean4PayUrlInfo info) {
        PayReq req = new PayReq();
        req.appId = info.appid;
        req.partnerId = info.partnerid;
        req.prepayId = info.prepayid;
        req.packageValue = info.packageValue;
        req.nonceStr = info.noncestr;
        req.timeStamp = info.timestamp;
        req.sign = info.sign;
        // sendReq returns false when the request could not be handed to WeChat; that case only
        // shows a toast, and nothing is retried.
        boolean sent = api.sendReq(req);
        LogF.d(TAG, "payIt() prepayId = " + req.prepayId + ", sent = " + sent);
        if (!sent) {
            Utils.showToast(context, "调起微信支付失败");
        }
    }
}
