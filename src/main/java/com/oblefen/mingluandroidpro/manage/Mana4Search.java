/*
 * Sends the product search requests: keyword search, the hot-search list for the search box, and
 * the home product configuration. Each method logs its arguments, then passes the caller's
 * parameter object to the inherited `doByJson` with a fixed `Urls` endpoint and a reply class. The
 * result goes back through the supplied listener. The `Interface4ResDeal` hooks are left empty and
 * the class keeps no state.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;

import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.Params4Search;
import com.oblefen.mingluandroidpro.bean.params.Params4SearchHot;
import com.oblefen.mingluandroidpro.bean.response.Res4Search;
import com.oblefen.mingluandroidpro.bean.response.Res4SearchHot;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import okhttp3.Request;

/**
 * 商品搜索的管理类
 */
public class Mana4Search extends BaseManage {
    private static final String TAG = Mana4Search.class.getSimpleName();

    /**
     * Nothing is held across requests, so teardown has no work.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * 根据关键字搜索得到的商品
     *
     * @param context 上下文
     * @param listener 网络结果处理接口
     */
    public void getSearchProduct(Context context, Params4Search params, BaseActiDatasListener listener) {
        // The whole `Params4Search` object is the JSON body; keyword and paging live in it, not in
        // this method.
        LogF.d(TAG, "getSearchProduct() called with: params = [" + params + "], listener = [" + listener + "]");
        // 请求接口
        String URL = Urls.Product_Search;
        // 进行网络请求
        super.doByJson(context, URL, params, Res4Search.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    /**
     * 搜索框的热门搜索
     *
     * @param context 上下文
     * @param listener 网络接口
     */
    public void getSearchHot(Context context, Params4SearchHot params, BaseActiDatasListener listener) {
        // Sends the caller's `Params4SearchHot` to the hot-search endpoint, with `Res4SearchHot`
        // as the reply type.
        LogF.d(TAG, "getSearchHot() called with: params = [" + params + "], listener = [" + listener + "]");
        // 接口
        String URL = Urls.Search_Hot;
        // 进行网络请求
        super.doByJson(context, URL, params, Res4SearchHot.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    /**
     * 首页商品配置
     *
     * @param context 上下文
     * @param listener 网络接口
     */
    public void getConfigHomeProduct(Context context, Params4SearchHot params, BaseActiDatasListener listener) {
        // Reuses the hot-search parameter and reply types against the home-config endpoint, so
        // callers read the home configuration from a `Res4SearchHot`.
        LogF.d(TAG, "getSearchHot() called with: params = [" + params + "], listener = [" + listener + "]");
        // 接口
        String URL = Urls.Product_Home_Config;
        // 进行网络请求
        super.doByJson(context, URL, params, Res4SearchHot.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    /**
     * Protected constructor, so creation is limited to this package and subclasses.
     */
    protected Mana4Search() {
    }
}
