/*
 * Keeps the login token fresh with a repeating `AlarmManager` broadcast that drives a token
 * refresh through `Mana4LoginOrRegister`. `init` must run first with `mContext` set, since it
 * fetches the alarm service and the login manager. `startHearBeat4RefreshToken` then registers the
 * private receiver and schedules the alarm. Each broadcast calls `getTokenFormServer`, which saves
 * the new token and the refresh time, or cancels the alarm when the user is gone or the server
 * rejects the refresh. `setHeartBeatAlarm` and `cancalHeartBeatAlarm` build their `PendingIntent`
 * from the same action and request code, so the cancel matches the scheduled alarm.
 */
package com.oblefen.mingluandroidpro.manage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.Log;

import com.oblefen.mingluandroidpro.bean.Bean4LoginNameAndPsd;
import com.oblefen.mingluandroidpro.bean.Bean4UserInfo;
import com.oblefen.mingluandroidpro.bean.response.Res4UserInfo;
import com.oblefen.mingluandroidpro.utils.SPUtils;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import java.util.Date;

import okhttp3.Call;

public class Mana4RefreshToken extends BaseManage {

    private static final String TAG = "Mana4RefreshToken";
    private AlarmManager mAlarmManager;
    private PendingIntent mPendingIntent;
    /**
     * Shared by `setHeartBeatAlarm` and `cancalHeartBeatAlarm`; both must use the same value, or
     * `AlarmManager.cancel` would not match the scheduled intent.
     */
    private int requestCode = 1000; // 请求码，用于关闭闹钟使用
    private HeartBeatReceiver4Token mReceiver;
    /**
     * Looked up once in `init`; `getTokenFormServer` calls it without a null check, so `init` must
     * have run with a non-null context.
     */
    private Mana4LoginOrRegister mManager;

    @Override
    public void init() {
        super.init();
        if (mContext != null) {
            mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            mManager = (Mana4LoginOrRegister) ManagerHelper.getInstance().getManager(Mana4LoginOrRegister.class);
        }
    }

    private void getTokenFormServer() {
        Log.e(TAG, "----------------------getTokenFormServer---------------------------------");
        Log.e(TAG, "getTokenFormServer");
        //判断当前用户是否是存在的
        Bean4LoginNameAndPsd loginNameAndPsd = Utils.getLoginNameAndPsd(mContext);
        // The stored user info is the only test of "still logged in"; the name/password bean is
        // read only for its phone number.
        Bean4UserInfo bean4UserInfo = Utils.getUserInfo(mContext);

        // A logged-out user stops the heartbeat, but the receiver stays registered until
        // `onDestroy`.
        if (bean4UserInfo == null) {
            LogF.d("ccc", "当前用户已经退出");
            cancalHeartBeatAlarm();
        } else {
            // `onError` is empty, so a failed network call leaves the alarm running and the next
            // beat simply tries again.
            mManager.refreshToken(mContext, loginNameAndPsd.phoneNum, new BaseActiDatasListener() {
                @Override
                public void onError(Call call, Exception e) {
                }

                @Override
                public void onSucces(Object o) {
                    LogF.d("ccc", "Get_AuthInfo onResponse");
                    Res4UserInfo bean = (Res4UserInfo) o;
                    // Only code 200 counts as success; any other code, including a server error,
                    // is treated as an invalid token and stops the heartbeat.
                    if (bean.code == 200) {
                        LogF.d("ccc", "Get_AuthInfo code==200");

                        //把刷新后的token值保存到本地
                        Bean4UserInfo userbean = Utils.getUserInfo(mContext);
                        // The stored user info is re-read and only `token` and `ppInfo` are
                        // replaced, so the other saved fields survive the refresh.
                        userbean.token = bean.token;
                        userbean.ppInfo = bean.ppInfo;
                        // Saving the wall-clock time here is what `setHeartBeatAlarm` later reads
                        // as `Date_Login_MillSeconds` to compute the first delay after an abnormal
                        // start.
                        Utils.setUserInfo(mContext, userbean);

                        //重新设置现在的时间
                        SPUtils.put(mContext, "Date_Login_MillSeconds", new Date().getTime());

                        LogF.d("ccc", "new Date().getTime()   " + new Date().getTime());
                    } else {
                        //服务器现在的token不对，需要停止刷新功能
                        LogF.d("ccc", "Get_AuthInfo 停止心跳   bean.code==" + bean.code + "  " + bean.desc);

                        cancalHeartBeatAlarm();
                    }
                }
            });
        }
    }

    /**
     * Seconds between beats; 583200 s is 162 hours, which equals 7 days minus 6 hours (604800 −
     * 21600). Being static, a value set through `startHearBeat4RefreshToken(String)` persists for
     * later calls.
     */
    private static int beatGapSeconds = 583200;//心跳间隔  秒


    /**
     * `isFromSuccFlag` is true after a fresh login, so the first beat comes one full interval
     * later. When it is false, `setHeartBeatAlarm` derives the first beat from the stored refresh
     * time.
     */
    public void startHearBeat4RefreshToken(boolean isFromSuccFlag) {

        if (mContext != null)
            mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        // Any earlier receiver is dropped first so that only one receiver per manager listens for
        // the action; after this block `mReceiver` is always null, so the branch below always
        // runs.
        if (mReceiver != null) {
            mContext.getApplicationContext().unregisterReceiver(mReceiver);
            mReceiver = null;
            Log.e(TAG, "NoticeMange noLoginSuccess mReceiver != null");
        }
        if (mReceiver == null) {
            Log.e(TAG, "NoticeMange startNoticeAlarm mReceiver == null     beatGapSeconds" + beatGapSeconds);
            //注册广播
            mReceiver = new HeartBeatReceiver4Token();
            IntentFilter filter = new IntentFilter();
            filter.addAction(HEART_BEAT_ACTION);
            // Registered on the application context so it outlives any single activity;
            // `onDestroy` unregisters it on the same context.
            mContext.getApplicationContext().registerReceiver(mReceiver, filter);
            // 设置alarm闹钟
            setHeartBeatAlarm(isFromSuccFlag, beatGapSeconds);
        }
    }

    /**
     * 通知添加重复闹钟
     *
     * @param logoutTime 心跳间隔
     */
    public void startHearBeat4RefreshToken(String logoutTime) {
        Log.d(TAG, "startHearBeat4RefreshToken() called with: logoutTime = [" + logoutTime + "]");
        // Takes the server's logout time in seconds and refreshes 6 hours earlier. For example,
        // "604800" gives 604800 − 21600 = 583200. A non-numeric string throws
        // `NumberFormatException` before anything is scheduled.
        beatGapSeconds = Integer.parseInt(logoutTime) - 6 * 60 * 60;//提前6个小时刷新
        // A lifetime of 6 hours or less, such as "3600" giving −18000, falls back to a 120-second
        // beat instead of a zero or negative interval.
        if (beatGapSeconds <= 0) {
            beatGapSeconds = 120;
        }
        Log.e(TAG, beatGapSeconds + "分");
        startHearBeat4RefreshToken(true);
    }

    /**
     * The broadcast action both the intent and the receiver's filter use; changing it requires
     * both sides to stay in step.
     */
    private static final String HEART_BEAT_ACTION = "com.jfshare.bonus.manage.Mana4RefreshToken";

    /**
     * 设置定时器
     *  @param isFromSuccFlag 是否是登陆成功之后进行初始化
     * @param beatRange 心跳时长（秒）
     */
    protected void setHeartBeatAlarm(boolean isFromSuccFlag, long beatRange) {

        Log.e(TAG, "心跳时钟");

        Intent intent = new Intent(HEART_BEAT_ACTION);
        // Uses `ELAPSED_REALTIME` time, which matches the `AlarmManager.ELAPSED_REALTIME` type
        // below; `beatRange` is in seconds, hence the ×1000.
        long triggerAtTime = SystemClock.elapsedRealtime() + 1000 * beatRange;

        //这里对异常登录情况下出现的开启闹钟相对较早的处理
        if (!isFromSuccFlag) {
            Long rangeTime = 7 * 24 * 60 * 60 * 1000L;//7天
            Date nowDate = new Date();
            // The default of 2 hours in millis is read as an epoch time, so with no stored login
            // time, `elapsedTime` is huge and the fallback below applies.
            Long oldMillSeconds = (Long) SPUtils.get(mContext, "Date_Login_MillSeconds", 2 * 60 * 60 * 1000L);

            //过去的时间  毫秒
            long elapsedTime = nowDate.getTime() - oldMillSeconds;

            LogF.d("ccc", "oldMillSeconds+elapsedTime+rangeTime  " + oldMillSeconds + "    " + elapsedTime + "  " + rangeTime);

            // Aims the first beat 20 minutes before 7 days have passed since the last saved
            // refresh. For example, a refresh 2 days ago gives 604800000 − 172800000 − 1200000 =
            // 430800000 ms.
            long delay = (rangeTime - elapsedTime - 20 * 60 * 1000L);
            LogF.d("ccc", "delay1  " + delay);
            //如果长时间没有登陆
            if (delay <= 0) {
                // If the 7-day point is already past (delay ≤ 0), a full 7 days minus 20 minutes
                // (603600000 ms) is used instead.
                delay = rangeTime - 20 * 60 * 1000L;
            }
            // The delay is measured from wall-clock time but added to `elapsedRealtime`, which is
            // fine because only the difference is used. The repeat interval below still uses
            // `beatRange`.
            triggerAtTime = SystemClock.elapsedRealtime() + delay;
            LogF.d("ccc", "异常登录 --需要计算第一次启动的时间");
            LogF.d("ccc", "delay2  " + delay);
        }

        LogF.d("ccc", "beatRange*1000  " + beatRange * 1000);
        LogF.d("ccc", "triggerAtTime  " + triggerAtTime);

        // `FLAG_CANCEL_CURRENT` cancels any existing matching `PendingIntent` before making a new
        // one, so a reschedule replaces the previous one instead of reusing its extras.
        mPendingIntent = PendingIntent.getBroadcast(mContext, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, 1000 * beatRange, mPendingIntent);
    }

    /**
     * 取消闹钟
     */
    public void cancalHeartBeatAlarm() {

        Log.e(TAG, "cancalHeartBeatAlarm: 停止心跳执行");

        // `mPendingIntent` is set only by `setHeartBeatAlarm` and never cleared, so once any alarm
        // was set, every later call reaches the cancel.
        if (mPendingIntent != null) {
            Intent intent = new Intent(HEART_BEAT_ACTION);
            // A fresh `PendingIntent` with the same action and request code matches the scheduled
            // one, which is all `AlarmManager.cancel` needs.
            PendingIntent pendIntent = PendingIntent.getBroadcast(mContext, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mAlarmManager.cancel(pendIntent);
        }
    }

    @Override
    public void onDestroy() {
        // The alarm is cancelled before the receiver is unregistered, so no beat is left firing at
        // a missing receiver.
        cancalHeartBeatAlarm();
        if (mReceiver != null) {
            mContext.getApplicationContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private class HeartBeatReceiver4Token extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to this action; the check guards against any
            // other intent reaching `onReceive`.
            if (intent.getAction().equals(HEART_BEAT_ACTION)) {
                Log.e(TAG, "心跳 网络数据访问接口");
                getTokenFormServer();
            }
        }
    }
}
