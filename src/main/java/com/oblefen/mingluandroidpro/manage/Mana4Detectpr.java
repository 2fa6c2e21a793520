/*
 * Fetches the location data behind an offline test-site picker: the sites of a county, city lists,
 * Baidu area dictionary entries and the counties of an area. Each public method logs its params,
 * then hands an endpoint from Urls, the caller's params, a response class and the caller's
 * listener to the inherited doByJson. The Interface4ResDeal hooks passed along are all empty, so
 * the class keeps no state and does no processing of its own.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;
import android.util.Log;

import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.Params4CityList;
import com.oblefen.mingluandroidpro.bean.params.Params4GetAreaBDId;
import com.oblefen.mingluandroidpro.bean.params.Params4GetOfflineByCounty;
import com.oblefen.mingluandroidpro.bean.params.Params4GetOfflineSiteCountry;
import com.oblefen.mingluandroidpro.bean.response.Res4AreaBaiduDic;
import com.oblefen.mingluandroidpro.bean.response.Res4CityList;
import com.oblefen.mingluandroidpro.bean.response.Res4GetOfflineList;
import com.oblefen.mingluandroidpro.bean.response.Res4GetOfflineSiteCountyList;
import com.oblefen.mingluandroidpro.utils.Urls;

import okhttp3.Request;

public class Mana4Detectpr  extends BaseManage {
    /**
     * Log tag taken from the class's simple name.
     */
    private static final String TAG = Mana4Detectpr.class.getSimpleName();

    /**
     *获取检测点
     * @Param params 访问参数
     * @Param listener 回调接口
     */
    public void GetOfflineSiteManagerListByCounty(Context context, Params4GetOfflineByCounty params, final BaseActiDatasListener listener) {
        // params.toString() is called explicitly, so a null params throws NullPointerException
        // here, before any request is made; callers must pass a non-null object.
        Log.d(TAG, "getAddressCountysList() called with: params = [" + params.toString());
        // The class literal is the response type paired with this endpoint; keep the two in step
        // if either one changes.
        doByJson(context, Urls.GetOfflineSiteManagerListByCounty, params, Res4GetOfflineList.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(Object obj) {
            }
        });
    }

    /**
     *获取市
     * @Param params 访问参数
     * @Param listener 回调接口
     */
    public void GetOfflineSiteCityList(Context context, Params4CityList params, final BaseActiDatasListener listener) {
        // The explicit toString() here also needs a non-null params.
        Log.d(TAG, "getAddressCountysList() called with: params = [" + params.toString());
        doByJson(context, Urls.GetOfflineSiteCityList, params, Res4CityList.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(Object obj) {
            }
        });
    }

    /**
     *获取百度地址信息
     * @Param params 访问参数
     * @Param listener 回调接口
     */
    public void GetAreaBaiduDic(Context context, Params4GetAreaBDId params, final BaseActiDatasListener listener) {
        Log.d(TAG, "getAddressCountysList() called with: params = [" + params.toString());
        // With onAfter left empty, nothing from the Baidu area dictionary is cached by this class.
        doByJson(context, Urls.GetAreaBaiduDic, params, Res4AreaBaiduDic.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(Object obj) {
            }
        });
    }

    /**
     *根据地区获取区及县
     * @Param params 访问参数
     * @Param listener 回调接口
     */
    public void GetOfflineSiteCountyList(Context context, Params4GetOfflineSiteCountry params, final BaseActiDatasListener listener) {
        Log.d(TAG, "getAddressCountysList() called with: params = [" + params.toString());
        // Res4GetOfflineSiteCountyList is the response type paired with
        // Urls.GetOfflineSiteCountyList.
        doByJson(context, Urls.GetOfflineSiteCountyList, params, Res4GetOfflineSiteCountyList.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(Object obj) {
            }
        });
    }

    /**
     * The class holds nothing but the static tag, so there is nothing to release here.
     */
    @Override
    public void onDestroy() {

    }
}
