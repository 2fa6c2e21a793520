/*
 * Wraps each order-related server call in one method that passes a Urls endpoint, a request
 * parameter object and the response class to parse into to the inherited doByJson, along with the
 * caller's listener. Every method has the same shape: optionally log the inputs, then call
 * doByJson with an Interface4ResDeal whose onBefore and onAfter hooks are empty. No extra work
 * happens around any request here, and the listener handed through is the caller's only link to
 * the outcome. The class keeps no state of its own beyond the static log tag, so its calls need no
 * particular order and onDestroy has nothing to release.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;
import android.util.Log;

import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.Params4BuyItNow;
import com.oblefen.mingluandroidpro.bean.params.Params4Comment;
import com.oblefen.mingluandroidpro.bean.params.Params4Freight;
import com.oblefen.mingluandroidpro.bean.params.Params4GetCDKey;
import com.oblefen.mingluandroidpro.bean.params.Params4Logisticol;
import com.oblefen.mingluandroidpro.bean.params.Params4Orcercount;
import com.oblefen.mingluandroidpro.bean.params.Params4Order;
import com.oblefen.mingluandroidpro.bean.params.Params4OrderAll;
import com.oblefen.mingluandroidpro.bean.params.Params4OrderDetail;
import com.oblefen.mingluandroidpro.bean.params.Params4OrderRefund;
import com.oblefen.mingluandroidpro.bean.params.Params4Querystore;
import com.oblefen.mingluandroidpro.bean.params.Params4VirtualCard;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4GetCDKey;
import com.oblefen.mingluandroidpro.bean.response.Res4OrderCount;
import com.oblefen.mingluandroidpro.bean.response.Res4OrderDetail;
import com.oblefen.mingluandroidpro.bean.response.Res4OrderFreight;
import com.oblefen.mingluandroidpro.bean.response.Res4OrderId;
import com.oblefen.mingluandroidpro.bean.response.Res4OrderList;
import com.oblefen.mingluandroidpro.bean.response.Res4QueryExpress;
import com.oblefen.mingluandroidpro.bean.response.Res4QuerySku;
import com.oblefen.mingluandroidpro.bean.response.Res4VitualCard;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import okhttp3.Request;

public class Mana4OrderList extends BaseManage {
    /**
     * Simple class name, used as the tag for every log line this class writes.
     */
    private static final String TAG = Mana4OrderList.class.getSimpleName();
    /**
     * Protected, so by Java's access rules only code in this package or in subclasses can create
     * an instance.
     */
    protected Mana4OrderList(){
    }

    /**
     * 功能说明：获取虚拟卡信息
     *
     * @param context
     * @param params
     * @param listener
     */
    public void doOrderByVitualCard(Context context, Params4VirtualCard params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "doOrderByQueryprice() called with: params = [" + params + "], listener = [" + listener + "]");
        // Posts Params4VirtualCard to Urls.Get_VirtualCard and asks for the reply to be parsed as
        // Res4VitualCard; the listener is passed straight through without being wrapped.
        doByJson(context, Urls.Get_VirtualCard, params, Res4VitualCard.class, listener,
                new Interface4ResDeal() {
                    // Both hooks are empty, here and in every other method of this class, so
                    // nothing runs before the request or after the response on this side.
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }
    /**
     * 功能说明：下单——点击 查询库存
     *
     * @param context
     * @param params
     * @param listener
     */
    public void doOrderByQueryprice(Context context, Params4Querystore params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "doOrderByQueryprice() called with: params = [" + params + "], listener = [" + listener + "]");
        // Stock check for ordinary goods: same Params4Querystore in and Res4QuerySku out as the
        // virtual variant below; only the endpoint, Urls.Order_QuerystoreBatch, differs.
        doByJson(context, Urls.Order_QuerystoreBatch, params, Res4QuerySku.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }
    /**
     * 功能说明：下单——点击 查询库存   虚拟商品
     *
     * @param context
     * @param params
     * @param listener
     */
    public void doOrderByQueryprice4Virtual(Context context, Params4Querystore params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "doOrderByQueryprice() called with: params = [" + params + "], listener = [" + listener + "]");
        // Identical to doOrderByQueryprice except for the endpoint
        // Urls.Order_QuerystoreBatch_virtual, so the caller decides which stock query applies by
        // which method it calls.
        doByJson(context, Urls.Order_QuerystoreBatch_virtual, params, Res4QuerySku.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }

    /**
     * 功能说明：下单——点击 查询运费
     *
     * @param context
     * @param params
     * @param listener
     */
    public void doOrderByFreight(Context context, Params4Freight params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "doOrderByFreight() called with: params = [" + params + "], listener = [" + listener + "]");
        // The freight quote for the Params4Freight request comes back parsed into
        // Res4OrderFreight.
        doByJson(context, Urls.Order_Freight, params, Res4OrderFreight.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }

    /**
     * 功能说明：订单列表数据获取
     *
     * @param context
     * @param params
     * @param listener
     */
    public void doOrderByList(Context context, Params4Order params, final BaseActiDatasListener listener) {
        // Writes through the platform Log instead of the LogF wrapper that most methods here use,
        // so this line does not pass through LogF.
        Log.d(TAG, "doOrderByList() called with: params = [" + params + "], listener = [" + listener + "]");

        // Sends Params4Order to Urls.Order_List; doOrderByListAll hits the same endpoint with a
        // Params4OrderAll, so the two differ only in the parameter object passed.
        doByJson(context, Urls.Order_List, params, Res4OrderList.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }

    /**
     * Submits Params4Comment to Urls.Comment and reads the reply only as a plain BaseResponse, so
     * no payload beyond the base fields is parsed; unlike most methods here it logs nothing first.
     */
    public void comment(Context context, Params4Comment params, final BaseActiDatasListener listener) {

        doByJson(context, Urls.Comment, params, BaseResponse.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }

    /**
     * Same endpoint and response class as doOrderByList, but the request is built from
     * Params4OrderAll instead of Params4Order.
     */
    public void doOrderByListAll(Context context, Params4OrderAll params, final BaseActiDatasListener listener) {
        Log.d(TAG, "doOrderByList() called with: params = [" + params + "], listener = [" + listener + "]");

        doByJson(context, Urls.Order_List, params, Res4OrderList.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }


    /**
     * Fetches from Urls.GetCDKey with Params4GetCDKey; the reply is parsed into Res4GetCDKey.
     */
    public void getCDKey(Context context, Params4GetCDKey params, final BaseActiDatasListener listener) {
        Log.d(TAG, "getCDKey() called with: params = [" + params + "], listener = [" + listener + "]");

        doByJson(context, Urls.GetCDKey, params, Res4GetCDKey.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }


    /**
     * 功能说明：订单售后列表数据获取
     *
     * @param context
     * @param params
     * @param listener
     */
    public void doOrderByAfterSale(Context context, Params4Order params, final BaseActiDatasListener listener) {

        // Reuses Params4Order and Res4OrderList, as doOrderByList does, but targets
        // Urls.Order_AfterSaleList, so the after-sale list arrives in the same shape as the normal
        // order list. This method writes no log line.
        doByJson(context, Urls.Order_AfterSaleList, params, Res4OrderList.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }

    /**
     * 功能说明：订单状态修改
     *
     * @param context
     * @param params
     * @param listener
     */

    public void doOrderByChangeState(Context context, Params4Order params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "doOrderByChangeState() called with: params = [" + params + "], listener = [" + listener + "]");
        // Whatever state the params carry, this always posts to Urls.Order_State_Confirm, and only
        // the BaseResponse fields are read back.
        doByJson(context, Urls.Order_State_Confirm, params, BaseResponse.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }

    /**
     * 功能说明：商品直接购买——下单
     *
     * @param context
     * @param object
     * @param listener
     */
    public void doOrderBySubmitEntity(Context context, Params4BuyItNow object, final BaseActiDatasListener listener) {
        // object.toString() is called explicitly, so a null object throws NullPointerException
        // here before any request is made; the other methods only concatenate params into the log
        // text, which prints "null" instead of throwing.
        LogF.d(TAG, "doOrderBySubmitEntity() called with: params = [" + object.toString()
                + "], listener = [" + listener + "]");
        // The submission goes to Urls.Order_Submit_Entity and the reply is parsed as Res4OrderId
        // rather than a bare BaseResponse.
        doByJson(context, Urls.Order_Submit_Entity, object, Res4OrderId.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }

    /**
     * 功能说明：取消待付款的订单
     * @param context
     * @param params
     * @param listener
     */
    public void doCancelOrder(Context context, Params4Order params,final BaseActiDatasListener listener) {
        LogF.d(TAG, "doCancelOrder() called with: params = [" + params + "], listener = [" + listener + "]");
        // Cancels through Urls.Cancel_Order with the same Params4Order type the list, after-sale
        // and state-change calls use; the outcome is carried only in the BaseResponse fields.
        doByJson(context, Urls.Cancel_Order, params, BaseResponse.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }


    /**
     * 功能说明：各状态订单数量获取
     */
    public void doOrderByCount(Context context, Params4Orcercount params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "doOrderByCount() called with: params = [" + params + "], listener = [" + listener + "]");
        // Posts Params4Orcercount to Urls.Order_All_State; the per-state counts come back parsed
        // into Res4OrderCount.
        doByJson(context, Urls.Order_All_State, params, Res4OrderCount.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }
                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }
    /**
     * 功能说明：查询传递单号快递物流信息
     * @param context
     * @param params
     * @param listener
     */
    public void doOrderByQueryExpresst(Context context, Params4Logisticol params, final BaseActiDatasListener listener) {
        Log.d(TAG, "doOrderByQueryExpresst() called with: params = [" + params + "], listener = [" + listener + "]");
        // Looks up delivery tracking at Urls.Query_Express with Params4Logisticol and parses the
        // reply into Res4QueryExpress.
        doByJson(context, Urls.Query_Express, params, Res4QueryExpress.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }

    /**
     * 功能说明：订单退款
     * @param context
     * @param params
     * @param listener
     */
    public void doOrderByRefound(Context context, Params4OrderRefund params, final BaseActiDatasListener listener) {
        Log.d(TAG, "doOrderByRefound() called with: params = [" + params + "], listener = [" + listener + "]");
        // The refund request goes to Urls.Order_Refund; as with cancel and confirm, only a
        // BaseResponse is read back.
        doByJson(context, Urls.Order_Refund, params, BaseResponse.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }


    /**
     * 功能说明：获取订单详细信息
     * @param context
     * @param params
     * @param listener
     */
    public void getOrderDetailInfo(Context context, Params4OrderDetail params, final BaseActiDatasListener listener) {
        // Logs only the params, not the listener.
        LogF.d(TAG, "--------params---->+[" + params + "]");
        // The detail is read into Res4OrderDetail; Params4OrderDetail is also the type that
        // QueryAppointment in Mana4PersonInfor sends.
        doByJson(context, Urls.Order_Info, params, Res4OrderDetail.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }
    /**
     * Empty because no method here keeps anything between calls: each one hands its work to
     * doByJson and returns.
     */
    @Override
    public void onDestroy() {

    }
}
