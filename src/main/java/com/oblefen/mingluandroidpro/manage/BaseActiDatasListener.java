/*
 * Abstract response callback that checks the server code before passing the result on to onSucces.
 * A null response, or any code other than 501 or 505, goes straight to onSucces. A 501 starts a
 * background thread that waits two seconds and then signals mHandler, which shows a re-login
 * dialog over the topmost tracked activity. The isfirst flag, per listener instance, keeps
 * repeated 501 responses from queuing more dialogs until the user confirms.
 */
package com.oblefen.mingluandroidpro.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.ui.Activity4Login;
import com.oblefen.mingluandroidpro.utils.GlobalActivityManageUtil;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.Logger;
import com.oblefen.mingluandroidpro.views.Dialog4Common;

import java.util.LinkedList;

import okhttp3.Call;

public abstract class BaseActiDatasListener<T> {

    private static final String TAG = "BaseActiDatasListener";

    /**
     * Cleared once the dialog is shown and set again when the user confirms. A 501 that arrives
     * during the two-second wait, before the dialog appears, still starts another thread.
     */
    private boolean isfirst = true;
    /**
     * A non-null response must be a BaseResponse subtype, because the cast throws otherwise; for
     * codes 501 and 505 onSucces is not called.
     */
    protected void preDeal501ErrorCode(Context mContext, T response) {


        Gson mGson = new Gson();
        if (response != null ){

            BaseResponse mBaseResponse = (BaseResponse) response;
            if (mBaseResponse != null && 501 == mBaseResponse.code) {

                    // 501: account logged in elsewhere; prompt re-login after a short delay
                    if (isfirst ){


                        // The wait runs on its own thread so the caller's thread is not blocked;
                        // the dialog itself is built in mHandler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(2000);
                                }catch (Exception e ){
                                    Log.d(TAG, "preDeal501ErrorCode() called with: e = [" + e.toString());
                                }
                                mHandler.sendEmptyMessage(1);
                            }
                        }).start();

                    }

            }else if (mBaseResponse != null && 505 == mBaseResponse.code) {
                LinkedList<Activity> curAllActivities = GlobalActivityManageUtil.getInstance().getCurAllActivities();
                if (curAllActivities != null && curAllActivities.size() != 0) {

                    Activity mActivity = curAllActivities.get(curAllActivities.size() - 1);

                }

            }else{
                onSucces(response);
            }
        }else {
            onSucces(response);
        }

    }
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates this listener. It ignores the message code.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            LinkedList<Activity> curAllActivities = GlobalActivityManageUtil.getInstance().getCurAllActivities();
            // With no tracked activities there is no window to attach the dialog to, so the
            // message is dropped.
            if (curAllActivities == null || curAllActivities.size() == 0) {
                return;
            }
            for(int i= 0; i< curAllActivities.size(); i++){
                Activity mActivity = curAllActivities.get(i);
                Log.d("httpa", "preDeal501ErrorCode: for  all  "+mActivity.getLocalClassName());
            }
            // The last entry in the list is used as the host activity for the dialog.
            final Activity mActivity = curAllActivities.get(curAllActivities.size() - 1);
            Log.d("httpa", "preDeal501ErrorCode: "+mActivity.getLocalClassName());

            Dialog4Common.Builder builder = new Dialog4Common.Builder(mActivity);
            builder.setTitle("您的账号在其他设备登录，请重新登录");
            builder.setCancelBtnGone();
            // The dialog has no cancel button and does not close on Back, so confirming is the
            // only way out.
            builder.setOnKeyBack(false);
            builder.setSureButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the tracked activities and clears the stored user data. NEW_TASK is
                    // set because the login screen is started after those activities are finished.
                    GlobalActivityManageUtil.getInstance().exit();
                    Utils.clearUserInfo(mActivity);
                    Utils.clearProfile(mActivity);
                    Intent mIntent = new Intent(mActivity, Activity4Login.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Logger.d(" qidong  activitiy  ------  ");
                    mActivity.startActivity(mIntent);
                    isfirst = true;
                }
            });
            builder.create().show();
            // Set after show(), so 501 responses handled from this point on skip starting another
            // timer.
            isfirst = false;
        }
    };
    /**
     * Subclasses handle a failed call here and receive non-501, non-505 results in onSucces.
     */
    public abstract void onError(Call call, Exception e);
    public abstract void onSucces(T bean);

}
