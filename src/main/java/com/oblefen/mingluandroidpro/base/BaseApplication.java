/*
 * Application subclass that, at process start, gives itself as context to the ManagerHelper
 * singleton and to Utils, then listens for connectivity-change broadcasts.
 */
package com.oblefen.mingluandroidpro.base;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.receiver.NetStateReceiver;
import com.oblefen.mingluandroidpro.utils.Utils;

/**
 * 应用入口：各管理类、工具类的 Context，网络状态监听
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ManagerHelper.getInstance().setApplicationContext(this);
        Utils.init(this);
        // Registered once here with no matching unregister, so the receiver stays active for the
        // process lifetime.
        registerReceiver(new NetStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
