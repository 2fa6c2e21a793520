/*
 * Handles the buyer's profile, avatar and case uploads, leave messages and appointments. Most
 * methods pass a parameter object, an endpoint and a response class to the inherited doByJson with
 * empty hooks. getData4PersonInfor is the only one whose onAfter does work: it saves a successful
 * profile reply through Utils.setProfile. The two upload methods use doPostFileAndParams with a
 * CallBack4Datas that parses into Res4Avatar instead. They send errors to listener.onError and
 * parsed beans to listener.preDeal501ErrorCode, and they take no Context argument, relying on the
 * inherited mContext.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;
import android.util.Log;

import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.BaseParams;
import com.oblefen.mingluandroidpro.bean.params.Params4GetLeaveMsgList;
import com.oblefen.mingluandroidpro.bean.params.Params4LeaveMsg;
import com.oblefen.mingluandroidpro.bean.params.Params4LeaveMsgStatus;
import com.oblefen.mingluandroidpro.bean.params.Params4OrderDetail;
import com.oblefen.mingluandroidpro.bean.params.Params4UpdatePersonInfo;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.CallBack4Datas;
import com.oblefen.mingluandroidpro.bean.response.Res4Avatar;
import com.oblefen.mingluandroidpro.bean.response.Res4GetAppointmentList;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.bean.response.Res4LeaveMsgById;
import com.oblefen.mingluandroidpro.bean.response.Res4LeaveMsgList;
import com.oblefen.mingluandroidpro.bean.response.Res4QueryAppointment;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class Mana4PersonInfor extends BaseManage {
    private static final String TAG = Mana4PersonInfor.class.getSimpleName();
    /**
     * Protected, so only this package or subclasses can create an instance.
     */
    protected Mana4PersonInfor(){
    }

    /**
     * 功能说明：获取个人的详细信息
     *
     * @param context
     * @param listener
     */
    public void getData4PersonInfor(Context context, final BaseActiDatasListener listener) {
        Log.d(TAG, "getData4PersonInfor() called with: listener = [" + listener + "]");
        // Passes null as the params object, so no parameter bean goes with this request;
        // GetAppointments, by contrast, sends a fresh BaseParams.
        doByJson(context, Urls.Buyer_Info, null, Res4GetPersonInfor.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {
                        // The unchecked cast relies on the response being the Res4GetPersonInfor
                        // type requested above.
                        Res4GetPersonInfor bean = (Res4GetPersonInfor) response;
                        // Only a reply with code 200 is saved; any other code leaves the stored
                        // profile as it was.
                        if (bean.code == 200) {
                            // Uses the inherited mContext, not the context argument passed to this
                            // method.
                            Utils.setProfile(mContext, bean);
                        }
                    }
                });
    }

    /**
     * 功能说明：根据修改内容进行修正设置
     * @param context
     * @param params
     * @param listener
     */
    public void update4PersonInfor(Context context, Params4UpdatePersonInfo params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "update4PersonInfor() called with: params = [" + params + "], listener = [" + listener + "]");
        // Profile edits go to Urls.Update_Buyer and are confirmed only through the BaseResponse
        // fields.
        doByJson(context, Urls.Update_Buyer, params, BaseResponse.class, listener,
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
     * file must be non-null, because file.length() is read for the log before the upload starts;
     * no Context is taken, so mContext serves both the parser and the listener call.
     */
    public void update4PersonImg(String fileKeyName, File file, final BaseActiDatasListener listener) {
        LogF.d(TAG, "update4PersonImg() called with: file.length() = [" + file.length() + "], listener = [" + listener + "]");
        LogF.d(TAG, "update4PersonImg() called with:alterpwd_et_pwd_old " + Urls.Update_BuyerIMG);
        // null is passed for the extra params, so only fileKeyName and file are sent alongside;
        // CallBack4Datas is told to parse the reply into Res4Avatar.
        doPostFileAndParams(Urls.Update_BuyerIMG, null, fileKeyName, file, new CallBack4Datas(mContext, Res4Avatar.class) {

            @Override
            public void onError(Call call, Exception e, int id) {
                LogF.d(TAG, "@@@@@@@@@@@ ---fail ");
                // Errors go to the listener with the Call and exception; the request id is not
                // forwarded.
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Object response, int id) {
                // Casts to the Res4Avatar type given to CallBack4Datas and leaves all handling of
                // the bean to the listener's preDeal501ErrorCode; there is no separate success
                // branch here.
                Res4Avatar bean = (Res4Avatar) response;
                listener.preDeal501ErrorCode(mContext, bean);
            }
        });
    }

    /**
     * Same flow as update4PersonImg, but the post goes to Urls.Upload_Case; the reply is also read
     * into Res4Avatar, and file must likewise be non-null for the log call.
     */
    public void upload4PersonCase(String fileKeyName, File file, final BaseActiDatasListener listener) {
        LogF.d(TAG, "update4PersonImg() called with: file.length() = [" + file.length() + "], listener = [" + listener + "]");
        LogF.d(TAG, "update4PersonImg() called with:alterpwd_et_pwd_old " + Urls.Update_BuyerIMG);
        doPostFileAndParams(Urls.Upload_Case, null, fileKeyName, file, new CallBack4Datas(mContext, Res4Avatar.class) {

            @Override
            public void onError(Call call, Exception e, int id) {
                LogF.d(TAG, "@@@@@@@@@@@ ---fail ");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Object response, int id) {
                Res4Avatar bean = (Res4Avatar) response;
                listener.preDeal501ErrorCode(mContext, bean);
            }
        });
    }


    public void UpdateLeaveMsg(Context context, Params4LeaveMsg params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "updateLeaveMsg() called with: params = [" + params + "], listener = [" + listener + "]");
        // Posts Params4LeaveMsg to Urls.UploadLeaveMessage; only the BaseResponse fields come
        // back.
        doByJson(context, Urls.UploadLeaveMessage, params, BaseResponse.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }


    public void UpdateLeaveMsgStatus(Context context, Params4LeaveMsgStatus params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "UpdateLeaveMsgStatus() called with: params = [" + params + "], listener = [" + listener + "]");
        // Params4LeaveMsgStatus is also the parameter type of GetLeaveMessageById, so one bean
        // type serves both the status change and the single-message lookup.
        doByJson(context, Urls.UpdateLeaveMessageStatus, params, BaseResponse.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }


    public void GetLeaveMsgList(Context context, Params4GetLeaveMsgList params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "GetLeaveMsgList() called with: params = [" + params + "], listener = [" + listener + "]");
        // The message list for Params4GetLeaveMsgList comes back from Urls.GetLeaveMessageForUser
        // parsed into Res4LeaveMsgList.
        doByJson(context, Urls.GetLeaveMessageForUser, params, Res4LeaveMsgList.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }


    public void GetLeaveMessageById(Context context, Params4LeaveMsgStatus params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "GetLeaveMessageById() called with: params = [" + params + "], listener = [" + listener + "]");
        // Parsed into Res4LeaveMsgById, the only response class here used for a single leave
        // message.
        doByJson(context, Urls.GetLeaveMessageById, params, Res4LeaveMsgById.class, listener,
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
     * Takes no params from the caller and sends a new BaseParams, so the request carries only what
     * a default BaseParams holds.
     */
    public void GetAppointments(Context context, final BaseActiDatasListener listener) {
        LogF.d(TAG, "GetAppointments() called with:  listener ");
        doByJson(context, Urls.GetAppointments, new BaseParams(), Res4GetAppointmentList.class, listener,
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
     * Reuses Params4OrderDetail, the type getOrderDetailInfo in Mana4OrderList sends, and parses
     * the reply into Res4QueryAppointment.
     */
    public void QueryAppointment(Context context, Params4OrderDetail params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "GetAppointments() called with:  listener ");
        doByJson(context, Urls.QueryAppointment, params, Res4QueryAppointment.class, listener,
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
     * Empty because the class keeps nothing of its own between calls.
     */
    @Override
    public void onDestroy() {

    }
}
