/*
 * Counts down on a TextView used as a verification-code button. Each tick disables it, sets a grey
 * text colour and shows the remaining whole seconds followed by 秒. On finish it shows 重新获取, turns
 * the text white and enables the button again. The caller must call start() for ticks to begin.
 */
package com.oblefen.mingluandroidpro.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyCount4GetVerifyCode extends CountDownTimer {


    private long totalMills;
    private TextView btn;

    public MyCount4GetVerifyCode(TextView btn, long millisInFuture,
                                 long countDownInterval) {
        super(millisInFuture, countDownInterval);
        totalMills = millisInFuture;
        this.btn = btn;
        System.out.println("你好");

    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        btn.setTextColor(0xffa7a9a4);

        Date date=new Date(millisUntilFinished);
        SimpleDateFormat sdf=new SimpleDateFormat("hh:mm:ss");
        String sdfs=sdf.format(date);
        System.out.println(sdfs);
        // Integer division drops the fraction, so 59400 ms left shows 59秒.
        btn.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        btn.setText("重新获取");
        btn.setTextColor(0xffffffff);
        btn.setEnabled(true);
    }

}
