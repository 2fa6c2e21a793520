/*
 * Keeps a process-wide list of open activities behind a lazily created singleton. Callers add and
 * remove activities themselves. exit finishes all of them, and exit2LoginActivity finishes every
 * one except Activity4MainEnter before calling Activity4Login.getInstance. The list is static and
 * has no locking; only creation of the instance is synchronized.
 */
package com.oblefen.mingluandroidpro.utils;

import android.app.Activity;
import android.content.Context;

import com.oblefen.mingluandroidpro.ui.Activity4Login;
import com.oblefen.mingluandroidpro.ui.Activity4MainEnter;

import java.util.Iterator;
import java.util.LinkedList;

public class GlobalActivityManageUtil {
    private GlobalActivityManageUtil() {
    }

    /**
     * Static, so it is shared by every caller whatever instance they hold.
     */
    private static LinkedList<Activity> mList = new LinkedList<Activity>();
    private static GlobalActivityManageUtil instance;

    /**
     * Returns the live list itself, so changes made by the caller affect the manager.
     */
    public LinkedList<Activity> getCurAllActivities() {
        return mList;
    }

    public static GlobalActivityManageUtil getInstance() {
        if (instance == null) {
            synchronized (GlobalActivityManageUtil.class) {
                if (instance == null) {
                    instance = new GlobalActivityManageUtil();

                }
            }
        }
        return instance;
    }

    /**
     * Removes only the first matching entry and does nothing if the activity is absent.
     */
    public void remove(Activity activity) {
        mList.remove(activity);
        System.out.println("mlist.size == remove  === " + mList.size());
    }

    public int getActivityCount() {
        return mList.size();
    }

    /**
     * Duplicates are not checked, so an activity added twice needs two removals.
     */
    public void addActivity(Activity activity) {
        mList.add(activity);
        System.out.println("mlist.size == addActivity ===  " + mList.size());
    }

    public void exit() {
        try {
            for (Activity activity : mList) {
                if (activity != null && activity instanceof Activity)
                    activity.finish();
            }
            // Clearing after the loop empties the list whatever finish() does later.
            mList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void exit2MainActivity() {
        try {
            Iterator<Activity> iter = mList.iterator();
            while (iter.hasNext()) {
                Activity activity = iter.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exit2LoginActivity(Context context) {
        try {
            Iterator<Activity> iter = mList.iterator();
            while (iter.hasNext()) {
                Activity activity = iter.next();
                if (!(activity instanceof Activity4MainEnter)) {
                    // Removing through the iterator before finishing avoids a concurrent
                    // modification error while walking the list.
                    iter.remove();
                    activity.finish();
                }
            }
            Activity4Login.getInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
            // If anything in this path throws, the whole process is ended.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

}
