/*
 * Receives connectivity broadcasts and passes them to a static list of observers: network type
 * NONE calls onNetDisConnect, and any other type calls onNetConnected with that type. Registering
 * and removing lock the list, and onReceive copies it under the same lock before notifying, so an
 * observer can unregister itself inside a callback without a ConcurrentModificationException.
 */
package com.oblefen.mingluandroidpro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.oblefen.mingluandroidpro.utils.NetUtils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态广播：网络连接或断开时通知各观察者
 */
public class NetStateReceiver extends BroadcastReceiver {
    private static final String TAG = NetStateReceiver.class.getSimpleName();
    /**
     * Static, with strong references, so a registered observer stays reachable until
     * removeRegisterObserver is called for it.
     */
    private static final List<NetChangeObserver> sObservers = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetUtils.NetType type = NetUtils.getAPNType(context);
        LogF.d(TAG, "网络状态改变: " + type);
        List<NetChangeObserver> observers;
        synchronized (sObservers) {
            observers = new ArrayList<>(sObservers);
        }
        for (NetChangeObserver observer : observers) {
            if (type == NetUtils.NetType.NONE) {
                observer.onNetDisConnect();
            } else {
                observer.onNetConnected(type);
            }
        }
    }

    public static void registerObserver(NetChangeObserver observer) {
        synchronized (sObservers) {
            // Null and already registered observers are skipped, so each observer is notified at
            // most once per broadcast.
            if (observer != null && !sObservers.contains(observer)) {
                sObservers.add(observer);
            }
        }
    }

    public static void removeRegisterObserver(NetChangeObserver observer) {
        synchronized (sObservers) {
            sObservers.remove(observer);
        }
    }
}
