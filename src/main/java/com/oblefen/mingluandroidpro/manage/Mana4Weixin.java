/*
 * Wraps the WeChat-related server calls for sign-in, registration and token handling. Each method
 * hands a URL, its parameters, a response class and the caller's listener to the inherited
 * doByJson or doByGet, together with an Interface4ResDeal callback. signIn and register share one
 * success path: copy the returned account into a Bean4UserInfo, store it and the login name
 * through Utils, record the login time under "Date_Login_MillSeconds", start the Mana4RefreshToken
 * heartbeat, and broadcast the user through ManagerHelper.notifyUpdate; otherwise stored user data
 * is cleared. refreshToken saves the refreshed auth, while the other calls leave onAfter empty and
 * leave their results to the listener.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;

import com.oblefen.mingluandroidpro.bean.Bean4LoginNameAndPsd;
import com.oblefen.mingluandroidpro.bean.Bean4UserInfo;
import com.oblefen.mingluandroidpro.bean.Bean4WeixinAuth;
import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.Params4WeixinRegister;
import com.oblefen.mingluandroidpro.bean.params.Params4WeixinSign;
import com.oblefen.mingluandroidpro.bean.response.Res4GetWxUserInfo;
import com.oblefen.mingluandroidpro.bean.response.Res4UserInfo;
import com.oblefen.mingluandroidpro.bean.response.Res4WxAccessToken;
import com.oblefen.mingluandroidpro.utils.SPUtils;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Des: 微信相关
 */

public class Mana4Weixin extends BaseManage {
    /**
     * Prefix for every LogF message written by this class.
     */
    private static final String TAG = Mana4Weixin.class.getSimpleName();

    /**
     * ManagerHelper is in the same package, so its Class.newInstance call can reach this protected
     * constructor and cache a single instance per class.
     */
    protected Mana4Weixin() {
    }

    /**
     * 微信登录
     * Exists-Third-User
     */
    public void signIn(
            final Context context, Params4WeixinSign _params,
            final BaseActiDatasListener listener
    ) {
        // Res4UserInfo.class is passed here as the response class; onAfter below casts its
        // argument to that type.
        doByJson(context, Urls.Exists_Third_User, _params, Res4UserInfo.class,
                listener, new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {
                    }

                    @Override
                    public void onAfter(Object o) {
                        // A null response falls through to the else branch, so it wipes the stored
                        // login data just like a rejected one.
                        Res4UserInfo pre = (Res4UserInfo) o;
                        LogF.d(TAG, " --微信登录  signIn()  --- pre : " + pre);
                        // Success needs code 200 and a failCode other than the three listed. For
                        // example, code 200 with failCode "3002" still clears the user, while a
                        // null failCode passes because equals on a literal returns false for null.
                        if (pre != null && pre.code == 200
                                && !"1003".equals(pre.failCode)
                                && !"3002".equals(pre.failCode)
                                && !"1999".equals(pre.failCode)) {
                            Bean4UserInfo user = new Bean4UserInfo();
                            user.ppInfo = pre.ppInfo;
                            user.token = pre.token;
                            user.userId = pre.userId;
                            // The server's loginName is stored both as the user name and, below,
                            // as the phone number in the login-name record.
                            user.userName = pre.loginName;
                            Utils.setUserInfo(context, user);
                            Bean4LoginNameAndPsd n_p = new Bean4LoginNameAndPsd();
                            n_p.phoneNum = pre.loginName;
                            Utils.setLoginNameAndPsd(context, n_p);
                            //添加登录消息到sp里面
                            SPUtils.put(context, "Date_Login_MillSeconds", new Date().getTime());
                            //需要在登录或在登录信息存在情况下
                            Mana4RefreshToken mgr4RT = (Mana4RefreshToken) ManagerHelper
                                    .getInstance().getManager(Mana4RefreshToken.class);
                            // The heartbeat starts only after the user info and login time are
                            // stored, which the comment above requires, and it receives the
                            // server's logoutTime.
                            mgr4RT.startHearBeat4RefreshToken(pre.logoutTime);

                            // Only listeners registered under exactly Bean4UserInfo.class are
                            // told. The id is userId turned into a string, e.g. 42 becomes "42".
                            ManagerHelper.getInstance().notifyUpdate(Bean4UserInfo.class,
                                    user.userId + "", user);
                        } else {
                            // Clearing on every failure means an earlier session's user and login
                            // name do not survive a failed WeChat sign-in.
                            Utils.clearUserInfo(context);
                            Utils.clearLoginNameAndPsd(context);
                        }
                    }
                });
    }


    /**
     * 微信 注册
     * Signin-Third-User
     */
    public void register(final Context context, Params4WeixinRegister _params,
                         final BaseActiDatasListener listener) {
        doByJson(context, Urls.Signin_Third_User, _params, Res4UserInfo.class,
                listener, new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {
                    }

                    @Override
                    public void onAfter(Object o) {
                        Res4UserInfo pre = (Res4UserInfo) o;
                        LogF.d(TAG, " --微信  注册  register()  --- pre : " + pre);
                        // Unlike signIn, only two failCodes are rejected here, so a code-200 reply
                        // with failCode "1999" is stored as a logged-in user.
                        if (pre != null && pre.code == 200
                                && !"1003".equals(pre.failCode)
                                && !"3002".equals(pre.failCode)) {
                            Bean4UserInfo user = new Bean4UserInfo();
                            user.ppInfo = pre.ppInfo;
                            user.token = pre.token;
                            user.userId = pre.userId;
                            user.userName = pre.loginName;
                            Utils.setUserInfo(context, user);
                            Bean4LoginNameAndPsd n_p = new Bean4LoginNameAndPsd();
                            n_p.phoneNum = pre.loginName;
                            Utils.setLoginNameAndPsd(context, n_p);
                            //添加登录消息到sp里面
                            SPUtils.put(context, "Date_Login_MillSeconds", new Date().getTime());
                            //需要在登录或在登录信息存在情况下
                            Mana4RefreshToken mgr4RT = (Mana4RefreshToken) ManagerHelper
                                    .getInstance().getManager(Mana4RefreshToken.class);
                            mgr4RT.startHearBeat4RefreshToken(pre.logoutTime);

                            ManagerHelper.getInstance().notifyUpdate(Bean4UserInfo.class,
                                    user.userId + "", user);
                        } else {
                            // Any failure clears both stored records, the same as in signIn.
                            Utils.clearUserInfo(context);
                            Utils.clearLoginNameAndPsd(context);
                        }
                    }
                });
    }


    /**
     * 获得微信AccessToken
     */
    public void getWXAccessToken(Context context, String url,
                                 final BaseActiDatasListener listener) {
        // The caller supplies the complete request URL, so doByGet gets null in place of a
        // parameter map.
        LogF.d(TAG, "registerUser() called with: path = [" + url);

        doByGet(context, url, null, Res4WxAccessToken.class,
                listener, new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {
                    }

                    @Override
                    public void onAfter(Object o) {

                    }
                });
    }

    /**
     * 获得微信用户信息
     */
    public void getWXUserInfo(Context context, String url,
                              final BaseActiDatasListener listener) {
        LogF.d(TAG, "registerUser() called with: path = [" + url);

        // The response is described by Res4GetWxUserInfo; the empty onAfter stores nothing, so any
        // use of the result is left to the listener.
        doByGet(context, url, null, Res4GetWxUserInfo.class,
                listener, new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {
                    }

                    @Override
                    public void onAfter(Object o) {

                    }
                });
    }


    /**
     * 刷新微信Token
     */
    public void refreshToken(final Context context, String refreshToken,
                             final BaseActiDatasListener listener) {

        Map<String, String> maps = new HashMap<>();
        Utils.getWeixinOauth(context);
        maps.put("appid", "YOUR_WEIXIN_APP_ID");
        maps.put("grant_type", "refresh_token");
        // The caller's refresh token is the only value that varies; appid and grant_type are
        // fixed.
        maps.put("refresh_token", refreshToken);
        doByGet(context, Urls.Refresh_weixin_Access_token, maps,
                Bean4WeixinAuth.class, listener, new Interface4ResDeal
                        () {
                    @Override
                    public void onBefore(Request request, int id) {
                    }

                    @Override
                    public void onAfter(Object o) {

                        Bean4WeixinAuth res = (Bean4WeixinAuth) o;
                        LogF.d(TAG, "pre : " + res);
                        // No field of res is checked, so any non-null parsed body is saved. The
                        // whole auth object and its access_token are stored by two separate calls.
                        if (res != null) {
                            Utils.saveWeixinOauth(context, res);
                            Utils.saveWeixinAccessToken(context, res
                                    .access_token);
                        }
                    }
                });
    }


    /**
     * 验证AccessToken
     */
    public void validateAccessToken(final Context context,
                                    String access_token, String openid,
                                    final BaseActiDatasListener listener) {

        Map<String, String> maps = new HashMap<>();
        // The token and openid go out as GET parameters to the validate URL. The reply is parsed
        // as Bean4WeixinAuth, but nothing is saved here.
        maps.put("access_token", access_token);
        maps.put("openid", openid);
        doByGet(context, Urls.Validate_weixin_Access_token, maps,
                Bean4WeixinAuth.class, listener, new Interface4ResDeal
                        () {
                    @Override
                    public void onBefore(Request request, int id) {
                    }

                    @Override
                    public void onAfter(Object o) {
                    }
                });

    }


    /**
     * Nothing to release: besides the static TAG, the class holds no state of its own.
     */
    @Override
    public void onDestroy() {
    }
}
