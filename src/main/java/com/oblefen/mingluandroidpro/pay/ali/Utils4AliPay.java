/*
 * Runs the blocking Alipay PayTask on a new background thread and sends the raw result string to
 * the caller's Handler as a Message with what set to 1; the Handler then handles it on its own
 * Looper thread.
 */
package com.oblefen.mingluandroidpro.pay.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

/**
 * 支付宝支付：在子线程里调起支付，结果交给调用方的Handler
 */
public class Utils4AliPay {

    private static final String TAG = "Utils4AliPay";
    private static final int SDK_PAY_FLAG = 1;

    /**
     * @param orderInfo 服务端签好名的订单信息
     */
    public static void payIt(final Activity activity, final Handler handler, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // pay blocks until the payment flow ends, which is why it runs off the main
                // thread; true asks the SDK to show its loading indicator.
                String result = alipay.pay(orderInfo, true);
                LogF.d(TAG, "pay result = " + result);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result string is sent unparsed; PayResult can split it into its status and
                // result parts.
                handler.sendMessage(msg);
            }
        }).start();
    }
}
