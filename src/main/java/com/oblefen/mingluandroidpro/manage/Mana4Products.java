/*
 * Builds and sends the product-side catalogue requests: home product lists, the main
 * configuration, banners, adverts, postage templates, single-product info, food recommendations
 * and app configuration. Each public method picks a `Urls` endpoint, builds or forwards the
 * parameters, and hands everything to the inherited `doByJson` or `doByGet` together with the
 * response class and the caller's `BaseActiDatasListener`. The results reach the caller only
 * through that listener. Each request passes an `Interface4ResDeal` whose `onBefore` and `onAfter`
 * hooks are empty, so nothing extra happens around a request. No per-request state is kept on the
 * instance.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;

import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.BaseParams;
import com.oblefen.mingluandroidpro.bean.params.Params4GetPostageTemp;
import com.oblefen.mingluandroidpro.bean.params.Params4Queryad;
import com.oblefen.mingluandroidpro.bean.response.Res4Banner;
import com.oblefen.mingluandroidpro.bean.response.Res4FoodRecommend;
import com.oblefen.mingluandroidpro.bean.response.Res4GetConfig;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPostageTemp;
import com.oblefen.mingluandroidpro.bean.response.Res4MainConfig;
import com.oblefen.mingluandroidpro.bean.response.Res4OneProduct;
import com.oblefen.mingluandroidpro.bean.response.Res4Products;
import com.oblefen.mingluandroidpro.bean.response.Res4QueryAd;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import java.util.Map;

import okhttp3.Request;

/**
 * 商品的管理类
 */
public class Mana4Products extends BaseManage {

    private static final String TAG = Mana4Products.class.getSimpleName();

    //请求最新的列表，不是分页，分页在上一层网络获取类中实现
    public void getData4HomeProducts(Context context, String URL, BaseParams params, BaseActiDatasListener dataSuccListener) {
        LogF.d(TAG,"getData4HomeProducts() called with: params = [" + params + "], listener = [" + dataSuccListener + "]");
        // The URL comes from the caller rather than from `Urls`, so the same method serves any
        // endpoint whose reply fits `Res4Products`; paging is left to the caller, which passes the
        // page in `params`.
        super.doByJson(context, URL, params, Res4Products.class, dataSuccListener, new Interface4ResDeal() {
            // Both hooks are deliberately left empty; the listener alone receives the outcome.
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    //获取主配置信息
    public void getQueryAll(Context context, BaseActiDatasListener listener) {
        LogF.d(TAG, "getQueryAll() called with: listener = [" + listener + "]");
        String URL = Urls.QueryAll;
        // The endpoint takes no specific fields, so a bare `BaseParams` is sent as the JSON body.
        BaseParams params = new BaseParams();
        super.doByJson(context, URL, params, Res4MainConfig.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    //获取Banner的数据
    public void getData4Banner(Context context, Map<String, String> params, BaseActiDatasListener successListener) {
        // Unlike the JSON methods, the map is sent as GET parameters, so its keys must match the
        // banner endpoint's query names.
        LogF.d(TAG, "getData4Banner() called with: params = [" + params + "], listener = [" + successListener + "]");
        //目前都是用得GET方式
        super.doByGet(context, Urls.URL_BANNER, params, Res4Banner.class, successListener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    /**
     * Wraps the single advert id into a `Params4Queryad` so it is sent as a JSON body field
     * `advertId`, with `Res4QueryAd` as the reply type.
     */
    public void getData4Ad(Context context, String advertid, BaseActiDatasListener listenter) {
        String URL = Urls.Advert_Query;
        Params4Queryad params = new Params4Queryad();
        params.advertId = advertid;
        super.doByJson(context, URL, params, Res4QueryAd.class, listenter, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    //提交订单的时候需要通过该接口访问是不是都有运费的模板

    /**
     * 获取运费模板
     *
     * @param context
     * @param params
     * @param listener
     */
    public void getPostageTemp(Context context, Params4GetPostageTemp params, BaseActiDatasListener listener) {
        LogF.d(TAG, "getPostageTemp() called with: params = [" + params + "], listener = [" + listener + "]");
        String URL = Urls.GetPostageTemplate;
        // The caller builds the whole `Params4GetPostageTemp`; this method only routes it to the
        // postage-template endpoint with `Res4GetPostageTemp` as the reply type.
        super.doByJson(context, URL, params, Res4GetPostageTemp.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    /**
     * 根据网络参数，网络监听，从服务器加载某一个即将要购买的商品
     *
     * @param context 上下文
     * @param params 网络参数
     * @param listener
     */
    public void getData4OneProduct(Context context, Map<String, String> params, BaseActiDatasListener listener) {
        // The params map is sent unchanged as GET query values for the product-info endpoint.
        LogF.d(TAG, "getData4OneProduct() called with: params = [" + params + "], listener = [" + listener + "]");
        // 请求信息
        String URL = Urls.Product_Info;
        //加载数据
        super.doByGet(context, URL, params, Res4OneProduct.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    /**
     * 饭广场中的推荐数据
     *
     * @param context 上下文
     * @param listener 网络接口
     */
    public void getData4FoodRecommend(Context context, BaseActiDatasListener listener) {
        LogF.d(TAG, "getData4FoodRecommend() called with: ");
        // 请求的接口
        String URL = Urls.Get_FoodRecommend;
        // `null` is passed as the parameter map because the recommendation endpoint is called with
        // no query values.
        super.doByGet(context, URL, null, Res4FoodRecommend.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    // 获取配置
    public void getConfig(Context context, BaseActiDatasListener listenter) {
        LogF.d(TAG, "getConfig() called with: ");
        // 请求的接口
        String URL = Urls.Get_Config;
        // As with the food recommendations, no query map is sent; the reply is read as
        // `Res4GetConfig`.
        super.doByGet(context, URL, null, Res4GetConfig.class, listenter, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    /**
     * Holds no listeners, receivers or timers, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Protected, so instances can only be made from this package or a subclass rather than by
     * arbitrary callers.
     */
    protected Mana4Products() {
    }
}
