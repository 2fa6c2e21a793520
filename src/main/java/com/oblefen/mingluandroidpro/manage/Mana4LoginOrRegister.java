/*
 * Handles sign-in, registration, password changes and related account lookups against the server.
 * Most calls pass a params object to the inherited doByJson, while isMobileExist and
 * getAppUpdateInfo send a String map through doByGet. Only the two login methods act in onAfter:
 * on code 200 they cache the user, the login name and the session expiry, start the
 * Mana4RefreshToken heartbeat and notify ManagerHelper observers, and any other code clears the
 * cached user. Every other method does nothing with its result here.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;

import com.oblefen.mingluandroidpro.bean.Bean4LoginNameAndPsd;
import com.oblefen.mingluandroidpro.bean.Bean4UserInfo;
import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.BaseParams;
import com.oblefen.mingluandroidpro.bean.params.Params4AlterPwd;
import com.oblefen.mingluandroidpro.bean.params.Params4CommonLogin;
import com.oblefen.mingluandroidpro.bean.params.Params4GetLeaveMessageStatus;
import com.oblefen.mingluandroidpro.bean.params.Params4GetTokenInfo;
import com.oblefen.mingluandroidpro.bean.params.Params4SendSMS;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4GetLeaveMessageStatus;
import com.oblefen.mingluandroidpro.bean.response.Res4NewGuideList;
import com.oblefen.mingluandroidpro.bean.response.Res4PhoneExists;
import com.oblefen.mingluandroidpro.bean.response.Res4UpdateInfo;
import com.oblefen.mingluandroidpro.bean.response.Res4UserInfo;
import com.oblefen.mingluandroidpro.utils.AppUtils;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class Mana4LoginOrRegister  extends BaseManage {
    private static final String TAG = Mana4LoginOrRegister.class.getSimpleName();
    /**
     * Protected constructor: instances are made within the package or by subclasses, such as
     * ManagerHelper lookups by class.
     */
    protected Mana4LoginOrRegister(){}

    /**
     *  声明对外调用的方法，一个方法或一类接口
     */
    public void doLoginBySMS(final Context context,final Params4AlterPwd params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "doLoginBySMS() called with: params = [" + params);
        // Res4UserInfo.class must stay the response type, because onAfter below casts the object
        // it receives to Res4UserInfo.
        doByJson(context,Urls.SMS_Login,params,Res4UserInfo.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(Object obj) {
                // A response of another type throws ClassCastException here, and a null obj throws
                // NullPointerException on bean.code.
                Res4UserInfo bean = (Res4UserInfo)obj;
                // Only code 200 counts as a successful login; every other value, including other
                // 2xx codes, goes to the else branch and wipes the cached user.
                if(bean.code == 200){
                    // Only ppInfo, token and userId are copied from the response into a fresh
                    // Bean4UserInfo; no other response field is cached.
                    Bean4UserInfo store = new Bean4UserInfo();
                    store.ppInfo = bean.ppInfo;
                    store.token = bean.token;
                    store.userId = bean.userId;
                    // The display name is a fixed string, not taken from the response; the
                    // password login sets a different fixed name.
                    store.userName = "星河用户";
                    // logoutTime is stored as the cache expiry and also drives the token-refresh
                    // heartbeat below, so both use the same value.
                    Utils.setCacheUserInfoTime(bean.logoutTime);
                    // Writes through the inherited mContext field, not the context argument of
                    // doLoginBySMS.
                    Utils.setUserInfo(mContext, store);
                    Bean4LoginNameAndPsd temp = new Bean4LoginNameAndPsd();
                    // SMS login saves only the phone number; the password field of
                    // Bean4LoginNameAndPsd is left unset.
                    temp.phoneNum = params.mobile;
                    Utils.setLoginNameAndPsd(mContext,temp);
                    // The refresh manager is fetched from the shared ManagerHelper by class and
                    // cast; if the lookup returns anything but a Mana4RefreshToken, the cast
                    // throws.
                    Mana4RefreshToken refreshToken = (Mana4RefreshToken)ManagerHelper.getInstance().getManager(Mana4RefreshToken.class);
                    refreshToken.startHearBeat4RefreshToken(bean.logoutTime);
                    // Observers are notified last, after the user, login name and expiry are
                    // cached and the heartbeat has started; concatenation turns userId into the
                    // String key, so a numeric id of 42 gives "42".
                    ManagerHelper.getInstance().notifyUpdate(Bean4UserInfo.class,bean.userId+"",store);
                }else{
                    // A failed login clears the cached user, but the saved login name is not
                    // touched here.
                    Utils.clearUserInfo(mContext);
                }

            }
        });
    }

    /**
     * 发送短信验证码
     */
    public void sendSMS(final Context context,final Params4SendSMS params,final BaseActiDatasListener listener){
        LogF.d(TAG, "sendSMS() called with: params = [" + params + "], listener = [" + listener + "]");
        // The captcha send is typed as the plain BaseResponse, and onAfter does nothing with it.
        doByJson(context,Urls.SMS_Captcha, params, BaseResponse.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {}

            @Override
            public void onAfter(Object bean) {
            }
        });
    }

    /**
     * 用户名密码登录
     */
    public void doLoginByUserPassword(final Context context,final Params4CommonLogin params,final BaseActiDatasListener listener){
        LogF.d(TAG, "doLoginByUserPassword() called with: params = [" + params + "], listener = [" + listener + "]");
        doByJson(context,Urls.Phone_Pwd_Login,params,Res4UserInfo.class,listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {}

            @Override
            public void onAfter(Object obj) {
                // The same cast rules apply as in the SMS login: onAfter must receive a non-null
                // Res4UserInfo.
                Res4UserInfo bean = (Res4UserInfo)obj;
                if(bean.code == 200){
                    Bean4UserInfo store = new Bean4UserInfo();
                    store.ppInfo = bean.ppInfo;
                    store.token = bean.token;
                    store.userId = bean.userId;
                    store.userName = "云享用户";
                    Utils.setCacheUserInfoTime(bean.logoutTime);
                    Utils.setUserInfo(mContext, store);
                    Bean4LoginNameAndPsd temp = new Bean4LoginNameAndPsd();
                    temp.phoneNum = params.mobile;
                    // Unlike the SMS login, this path also saves params.pwdEnc as the password
                    // next to the phone number.
                    temp.password = params.pwdEnc;
                    Utils.setLoginNameAndPsd(mContext,temp);
                    Mana4RefreshToken refreshToken = (Mana4RefreshToken)ManagerHelper.getInstance().getManager(Mana4RefreshToken.class);
                    refreshToken.startHearBeat4RefreshToken(bean.logoutTime);
                    ManagerHelper.getInstance().notifyUpdate(Bean4UserInfo.class,bean.userId+"",store);
                }else{
                    Utils.clearUserInfo(mContext);
                }

            }
        });
    }

    /**
     * 验证手机是否已注册
     */
    public void isMobileExist(final Context context,final Map<String,String> params,final BaseActiDatasListener listener){
        LogF.d(TAG, "doLoginByUserPassword() called with: params = [" + params + "], listener = [" + listener + "]");
        // Uses doByGet with the caller's map as given, so every key the endpoint expects must
        // already be in it.
        doByGet(context,Urls.Buyer_Exists,params, Res4PhoneExists.class,listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {}

            @Override
            public void onAfter(Object bean) {}
        });
    }

    /**
     * 注册
     */
    public void registerUser(final Context context,Params4AlterPwd params,final BaseActiDatasListener listener){
        LogF.d(TAG, "registerUser() called with: params = [" + params + "], listener = [" + listener + "]");
        // Registration takes the same Params4AlterPwd as SMS login and the password reset and
        // update; only the endpoint and response type differ.
        doByJson(context,Urls.Register,params,BaseResponse.class,listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {}

            @Override
            public void onAfter(Object bean) {}
        });
    }

    /**
     * 重置登录密码
     */
    public void resetPwd(final Context context,Params4AlterPwd params,final BaseActiDatasListener listener){
        LogF.d(TAG, "resetPwd() called with: params = [" + params + "], listener = [" + listener + "]");
        doByJson(context, Urls.Reset_Pwd,params,BaseResponse.class,listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {}

            @Override
            public void onAfter(Object bean) {}
        });
    }

    /**
     * 更新密码
     */
    public void updatePwd(final Context context,Params4AlterPwd params,final BaseActiDatasListener listener){
        LogF.d(TAG, "resetPwd() called with: params = [" + params + "], listener = [" + listener + "]");
        doByJson(context, Urls.Update_Pwd,params,BaseResponse.class,listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {}

            @Override
            public void onAfter(Object bean) {}
        });
    }

    /**
     * 获取更新信息
     */
    public void getAppUpdateInfo(final Context context, final BaseActiDatasListener listener) {
        // A fresh map is built on each call, and the version is read from the installed app
        // through AppUtils.getVersionName, so it reflects the running build.
        Map<String,String> params = new HashMap<>();
        params.put("appType", "1");
        params.put("version", AppUtils.getVersionName(context));
        LogF.d(TAG, "getAppUpdateInfo() called with: params = [" + params + "], listener = [" + listener + "]");
        doByGet(context, Urls.AppUpdate_Info,params,Res4UpdateInfo.class,listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {}

            @Override
            public void onAfter(Object bean) {}
        });
    }

    /**
     * 刷新token
     */
    public void refreshToken(final Context context, String phoneNum,final BaseActiDatasListener listener){
        // Only mobile is set on the token params here; the phone number is the one input this
        // method supplies.
        Params4GetTokenInfo params = new Params4GetTokenInfo();
        params.mobile = phoneNum;
        LogF.d(TAG, "refreshToken() called with: context = [" + context + "], phoneNum = [" + phoneNum + "], listener = [" + listener + "]");
        doByJson(context, Urls.Get_AuthInfo,params,Res4UserInfo.class,listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {}

            // Unlike the login methods, this empty onAfter caches nothing from the returned
            // Res4UserInfo and starts no heartbeat.
            @Override
            public void onAfter(Object bean) {}
        });
    }

    public void getNewGuideList(final Context context,final BaseActiDatasListener listener){
        // A bare BaseParams is sent; no field is set on it here.
        BaseParams params = new BaseParams();
        LogF.d(TAG, "resetPwd() called with: listener = [" + listener + "]");
        doByJson(context, Urls.GetNewGuideList,params,Res4NewGuideList.class,listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {}

            @Override
            public void onAfter(Object bean) {}
        });
    }

    public void getLeaveMessageStatus(final Context context,final Params4GetLeaveMessageStatus params,final BaseActiDatasListener listener){
        LogF.d(TAG, "resetPwd() called with: listener = [" + listener + "]");
        // The caller's status params are passed on unchanged, with Res4GetLeaveMessageStatus as
        // the response type.
        doByJson(context, Urls.GetLeaveMessageStatus,params,Res4GetLeaveMessageStatus.class,listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {}

            @Override
            public void onAfter(Object bean) {}
        });
    }


    /**
     * Only the static tag is held, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
