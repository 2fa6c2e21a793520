/*
 * Handles the storage-power feature: it queries the user's opening-card pack info and trial state,
 * uploads activation-code use, and checks function expiry against `VitalApp`. The three network
 * methods follow the same pattern: log, pick a `Urls` endpoint, and call the inherited `doByJson`
 * with a reply class and the caller's listener. `isExpiry` compares the expiry `VitalApp` reports
 * with the device clock. The two static helpers translate between `VitalApp` function indices and
 * the four string names defined here.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;
import android.util.Log;

import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.BaseParams;
import com.oblefen.mingluandroidpro.bean.params.Params4UserActCodeInfo;
import com.oblefen.mingluandroidpro.bean.params.Params4UserPackInfo;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4PackInfo;
import com.oblefen.mingluandroidpro.bean.response.Res4QueryTrialState;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.melritia.vitalapplibrary.VitalApp;

import okhttp3.Request;

public class Mana4StoragePower extends BaseManage {

    private static final String TAG = Mana4StoragePower.class.getSimpleName();
    /**
     * These four names are the only strings `getFunctionIndex` recognises, compared ignoring case.
     */
    public static final String FUNCTION_CHI = "Chi";
    public static final String FUNCTION_WATER = "Water";
    public static final String FUNCTION_TEA = "Tea";
    public static final String FUNCTION_WINE = "Wine";

    /**
     * 获取当前用户该区域的开瓶卡信息
     *
     * @param context
     * @param params
     * @param listener
     */
    public void queryUserPackInfo(Context context, Params4UserPackInfo params, BaseActiDatasListener listener) {
        // Logging calls `params.toString()`, so `params` must be non-null.
        LogF.d(TAG, "queryUserPackInfo called with: params = [" + params.toString() + "], listener = [" + listener + "]");
        String URL = Urls.QueryUserPackInfo;
        super.doByJson(context, URL, params, Res4PackInfo.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    /**
     * 判断该用户是否过了试用时间
     *
     * @param context
     * @param params
     * @param listener
     */
    public void queryTrialState(Context context, BaseParams params, BaseActiDatasListener listener) {
        // Same non-null requirement on `params` as above, because of the log line.
        LogF.d(TAG, "queryTrialState called with: params = [" + params.toString() + "], listener = [" + listener + "]");
        String URL = Urls.QueryTrialState;
        super.doByJson(context, URL, params, Res4QueryTrialState.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    /**
     * 查询该功能是否过期
     *
     * @param vitalApp
     * @param function
     * @return
     */
    public boolean isExpiry(VitalApp vitalApp, Integer function) {
        // A value of 0 or less means no expiry is recorded, and the function is then treated as
        // expired.
        Long expiry = vitalApp.getFunctionExpiry(function);
        Log.d(TAG, "expiry:" + expiry);
        if (expiry > 0) {
            long time = System.currentTimeMillis();
            Log.d(TAG, "time:" + time);
            // The expiry time is valid up to and including its own millisecond. For example,
            // expiry 1000 with time 1000 gives false (not expired), while time 1001 gives true.
            if (expiry >= time) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * 上传开启该区域的使用信息
     *
     * @param context
     * @param params
     * @param listener
     */
    public void updUserActCodeInfo(Context context, Params4UserActCodeInfo params, BaseActiDatasListener listener) {
        LogF.d(TAG, "uploadUserActCodeInfo called with: params = [" + params + "], listener = [" + listener + "]");
        String URL = Urls.UpdUserActCodeInfo;
        // Only a `BaseResponse` status comes back; the caller decides whether to re-query pack
        // info afterwards.
        super.doByJson(context, URL, params, BaseResponse.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Protected constructor, limiting creation to this package and subclasses.
     */
    protected Mana4StoragePower() {
    }

    public static String getFunction(Integer index) {
        // An index matching none of the four `VitalApp` constants leaves this `null`, so callers
        // must handle a `null` name.
        String function = null;
        if(index == VitalApp.CHI){
            function = FUNCTION_CHI;
        }else if(index == VitalApp.WATER){
            function = FUNCTION_WATER;
        }else if(index == VitalApp.TEA){
            function = FUNCTION_TEA;
        }else if(index == VitalApp.WINE){
            function = FUNCTION_WINE;
        }

        return function;
    }

    public static Integer getFunctionIndex(String function) {
        // Unknown names fall through to −1; a `null` name also gives −1, since
        // `equalsIgnoreCase(null)` returns false. For example, "water" maps to `VitalApp.WATER`.
        Integer index = -1;
        if(FUNCTION_CHI.equalsIgnoreCase(function)){
            index = VitalApp.CHI;
        }else if(FUNCTION_WATER.equalsIgnoreCase(function)){
            index = VitalApp.WATER;
        }else if(FUNCTION_TEA.equalsIgnoreCase(function)){
            index = VitalApp.TEA;
        }else if(FUNCTION_WINE.equalsIgnoreCase(function)){
            index = VitalApp.WINE;
        }
        return index;
    }
}
