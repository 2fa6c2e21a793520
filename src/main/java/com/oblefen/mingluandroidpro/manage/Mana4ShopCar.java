/*
 * Sends the shopping-cart and product-detail requests: cart count and list, store lookup, product
 * detail, base info and attributes, adding, deleting and changing cart amounts. Each public method
 * chooses a `Urls` endpoint and either builds the parameters or forwards the caller's. It calls
 * the inherited `doByJson` for body parameters or `doByGet` for query maps, and the outcome is
 * delivered only to the caller's listener. The write operations pass `BaseResponse` as the reply
 * type. No request state is kept on the instance, and the `Interface4ResDeal` hooks are all empty.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;

import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.Params4AddCart;
import com.oblefen.mingluandroidpro.bean.params.Params4ChCartAmount;
import com.oblefen.mingluandroidpro.bean.params.Params4DeleteCart;
import com.oblefen.mingluandroidpro.bean.params.Params4QueryStore2Single;
import com.oblefen.mingluandroidpro.bean.params.Params4Shopcar;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4CartCount;
import com.oblefen.mingluandroidpro.bean.response.Res4CartList;
import com.oblefen.mingluandroidpro.bean.response.Res4ProductBaseInfo;
import com.oblefen.mingluandroidpro.bean.response.Res4QueryStore;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/*
此类做为购物车vo数据管理类 来进行对应数据处理
 */
public class Mana4ShopCar extends BaseManage {

    private static final String TAG = Mana4ShopCar.class.getSimpleName();

    public void getData4CartCount(Context context, BaseActiDatasListener dataSuccListener) {
        LogF.d(TAG, "get Datas start ");
        String URL = Urls.ShoppingCart_Goods_Number;
        // `null` is passed as the body because the count endpoint needs no fields beyond what the
        // base request adds.
        super.doByJson(context, URL, null, Res4CartCount.class, dataSuccListener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    /**
     * The store-query parameters come fully built from the caller; the reply type is
     * `Res4QueryStore`.
     */
    public void getData4Store(Context context, Params4QueryStore2Single params, BaseActiDatasListener dataSuccListener) {
        LogF.d(TAG, "getData4Store() called with: params = [" + params + "], listener = [" + dataSuccListener + "]");
        String URL = Urls.Order_Querystore;
        super.doByJson(context, URL, params, Res4QueryStore.class, dataSuccListener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    public void getData4ProductDetail(Context context, String productId, BaseActiDatasListener dataSuccListener) {
        LogF.d(TAG, "getData4ProductDetail() called with: productId = [" + productId + "], listener = [" + dataSuccListener + "]");
        String URL = Urls.Product_Detail;
        // The id becomes a one-entry GET map, `{"productId": id}`, so the server key must stay
        // exactly `productId`. The same pattern repeats in the next two methods.
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", productId);
        super.doByGet(context, URL, params, Res4CartCount.class, dataSuccListener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    /**
     * 获取商品的基本信息
     *
     * @param context 上下文
     * @param productId 商品id
     * @param dataSuccListener 数据处理接口
     */
    public void getData4ProductBaseInfo(Context context, String productId, BaseActiDatasListener dataSuccListener) {
        LogF.d(TAG, "getData4ProductBaseInfo() called with: productId = [" + productId + "], listener = [" + dataSuccListener + "]");
        // Same one-key query as the detail request, but the reply is read as
        // `Res4ProductBaseInfo`.
        String URL = Urls.Product_BaseInfo;
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", productId);
        super.doByGet(context, URL, params, Res4ProductBaseInfo.class, dataSuccListener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    /**
     * 获取商品的属性信息
     *
     * @param context 上下文
     * @param productId 商品id
     * @param dataSuccListener 数据处理接口
     */
    public void getData4ProductAttribute(Context context, String productId, BaseActiDatasListener dataSuccListener) {
        LogF.d(TAG, "getData4ProductAttribute() called with: productId = [" + productId + "], listener = [" + dataSuccListener + "]");
        // Sends the same `productId` query to the attribute endpoint.
        String URL = Urls.Product_Attribute;
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", productId);
        super.doByGet(context, URL, params, Res4CartCount.class, dataSuccListener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    //将商品添加到购物车

    public void addToCart(Context context, Params4AddCart params, BaseActiDatasListener dataSuccListener) {
        LogF.d(TAG, "get Datas start ");
        String URL = Urls.Add_ShoppingCart;
        // Only the status in `BaseResponse` is returned; the caller must refresh the cart list or
        // count separately to see the new contents.
        super.doByJson(context, URL, params, BaseResponse.class, dataSuccListener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    //从服务器删除指定的商品

    public void deleteCartGoods(Context context, Params4DeleteCart params, BaseActiDatasListener dataSuccListener) {
        // `params.toString()` is called in the log, so `params` must be non-null or this throws
        // before any request is sent.
        LogF.d(TAG, "deleteCartGoods   params:[" + params.toString() + "]  ,listenter   :[" + dataSuccListener + "]");
        String url = Urls.Delete_ShoppingCart;
        super.doByJson(context, url, params, BaseResponse.class, dataSuccListener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    //从服务器请求购物车的物品信息
    public void getCartList(Context context, BaseActiDatasListener dataSuccListener) {
        String url = Urls.ShoppingCart_List;
        LogF.d(TAG, "getCartList() called with:  listener = [" + dataSuccListener + "]");
        // A new, empty `Params4Shopcar` is sent on every call, so the caller cannot pass filters
        // here.
        super.doByJson(context, url, new Params4Shopcar(), Res4CartList.class, dataSuccListener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    //修改购物车商品数量
    public void changeCartAmount(Context context, Params4ChCartAmount params, BaseActiDatasListener dataSuccListener) {
        String url = Urls.Update_ShoppingCart;

        LogF.d(TAG, "getCartList() called with: params = [" + params + "], listener = [" + dataSuccListener + "]");
        // The caller's `Params4ChCartAmount` carries the item and its new quantity; only a
        // `BaseResponse` status comes back.
        super.doByJson(context, url, params, BaseResponse.class, dataSuccListener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    /**
     * Nothing to release, since every request is fire-and-forget through the listener.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Protected constructor, so instances come from this package or subclasses.
     */
    protected Mana4ShopCar() {
    }

}
