/*
 * Shows a splash screen that fades in a background image, fetches a guide image from the server
 * and tries an automatic login before moving on. onCreate tries stored phone and password
 * credentials first, and otherwise stored WeChat auth data that has a refresh token. Each login
 * path, whether it succeeds, fails or is skipped, ends by sending GO_TO_LOGIN to mHandler. The
 * handler holds the splash until at least WAIT_SECONDS after mStartTime, then openActivityRunnable
 * opens the guide on first use, or the main screen with an optional product id taken from the
 * launching Intent's data path. mActivityOpened makes that hand-off happen once, even though
 * several callbacks can send the message.
 */
package com.oblefen.mingluandroidpro.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4EnterMain;
import com.oblefen.mingluandroidpro.bean.Bean4LoginNameAndPsd;
import com.oblefen.mingluandroidpro.bean.Bean4WeixinAuth;
import com.oblefen.mingluandroidpro.bean.params.Params4CommonLogin;
import com.oblefen.mingluandroidpro.bean.params.Params4WeixinSign;
import com.oblefen.mingluandroidpro.bean.response.Res4NewGuideList;
import com.oblefen.mingluandroidpro.bean.response.Res4UserInfo;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4LoginOrRegister;
import com.oblefen.mingluandroidpro.manage.Mana4RefreshToken;
import com.oblefen.mingluandroidpro.manage.Mana4Weixin;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.NetUtils;
import com.oblefen.mingluandroidpro.utils.SPUtils;
import com.oblefen.mingluandroidpro.utils.SystemBarTintManager;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import okhttp3.Call;

public class SplashActivity extends BaseActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * 欢迎页默认显示时间
     *
     */
    private static final int WAIT_SECONDS = 3000;
    /**
     * SPUtils key for the first-use flag; reading it defaults to true when absent, so a fresh
     * install shows the guide.
     */
    private static final String Is_FirstUsing = "isFirstUsing";
    private Mana4LoginOrRegister mMana4Login;
    private Mana4RefreshToken mManager4RefreshToken;
    private Mana4Weixin mMana4Weixin;
    private static final int GO_TO_LOGIN = 0;
    private long mStartTime;
    /**
     * Set on the first run of openActivityRunnable, so later GO_TO_LOGIN messages (for example
     * from initSplashIvData's error path plus a login callback) cannot start a second screen or
     * call finish again.
     */
    private boolean mActivityOpened;
    // 欢迎页图片
    private ImageView mIvSplash;
    private ImageView ivLogo;
    /**
     * Product id from the launching Intent's data path with its first character dropped; when null
     * or empty, the main screen opens without it.
     */
    private String productId;
    private Mana4LoginOrRegister mana4LoginOrRegister;
    @BindView(R.id.iv_splash_bg)
    ImageView iv_splashBg;


    /**
     * A Handler built with the no-argument constructor uses the looper of the thread creating the
     * activity, so the delayed runnable runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GO_TO_LOGIN:
                    // Example: if a callback sends the message 1200 ms after mStartTime, the
                    // runnable is posted with an 1800 ms delay; at 3500 ms it is posted at once.
                    long loadingTime = System.currentTimeMillis()
                            - mStartTime;
                    if (loadingTime < WAIT_SECONDS) {
                        mHandler.postDelayed(openActivityRunnable,
                                WAIT_SECONDS - loadingTime);
                    } else {
                        mHandler.post(openActivityRunnable);
                    }
                    break;
            }
        }
    };

    /**
     * 启动跳转
     */
    Runnable openActivityRunnable = new Runnable() {

        @Override
        public void run() {
            if (mActivityOpened) {
                return;
            }
            mActivityOpened = true;
            // SPUtils.get returns an Object, so the default true is cast back to boolean.
            boolean isFirset = (boolean) SPUtils.get(SplashActivity.this, Is_FirstUsing, true);

            if (isFirset) {
                //第一次进入导航页面
                SPUtils.put(SplashActivity.this, Is_FirstUsing, false);
                // The flag is stored as false before the guide starts, so only the first launch
                // shows it; this branch does not pass productId on.
                Intent intent = new Intent(SplashActivity.this, Activity4Guide.class);
                startActivity(intent);
            } else {
                if (TextUtils.isEmpty(productId)) {
                    Intent intent = new Intent(SplashActivity.this, Activity4MainEnter.class);
                    startActivity(intent);
                } else {
                    Bean4EnterMain bean4EnterMain = new Bean4EnterMain();
                    bean4EnterMain.productId = productId;
                    // The product id reaches the main screen through Bean4EnterMain and
                    // Activity4MainEnter.getInstance rather than through a plain Intent.
                    Activity4MainEnter.getInstance(SplashActivity.this, bean4EnterMain);
                }
            }

            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        
        // Must be assigned before initSplashIvData, which calls getNewGuideList on this manager.
        mana4LoginOrRegister = (Mana4LoginOrRegister) ManagerHelper.getInstance().getManager(Mana4LoginOrRegister.class);

        initSplashIvData();
        // FLAG_TRANSLUCENT_STATUS exists from API 19; the tint manager then colours the
        // now-transparent status bar with R.color.barcolor.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.barcolor);
        }

        // Same view that ButterKnife bound to iv_splashBg; this reference runs the fade, the other
        // receives the downloaded image.
        mIvSplash = (ImageView) getView(R.id.iv_splash_bg);

        if (getIntent() != null) {
            if (getIntent().getData() != null) {
                String path = getIntent().getData().getPath();
                if (!TextUtils.isEmpty(path)) {
                    // substring(1) drops the leading slash, e.g. a data path "/12345" gives
                    // productId "12345".
                    path = path.substring(1, path.length());
                    productId = path;

                    LogF.d(TAG, "productID = " + productId);
                }

            }
        }

        //设置渐变的动画
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        // The fade from half to full opacity takes 1500 ms, half of the minimum splash time.
        alphaAnimation.setDuration(1500);//设置动画时间
        mIvSplash.startAnimation(alphaAnimation);
        // actionbarView comes from BaseActivity and is hidden so the splash fills the screen.
        actionbarView.setVisibility(View.GONE);

        // Start of the minimum-display window that the GO_TO_LOGIN handler measures against.
        mStartTime = System.currentTimeMillis();
        mMana4Login = (Mana4LoginOrRegister) ManagerHelper.getInstance().getManager(Mana4LoginOrRegister.class);
        mManager4RefreshToken = (Mana4RefreshToken) ManagerHelper.getInstance().getManager(Mana4RefreshToken.class);
        mMana4Weixin = (Mana4Weixin) ManagerHelper.getInstance().getManager(Mana4Weixin.class);

        Bean4LoginNameAndPsd userInfo = Utils.getLoginNameAndPsd(mContext);
        Bean4WeixinAuth bean4AuthWeixin = Utils.getWeixinOauth(mContext);
        String refreshToken = Utils.getWeixinRefreshToken(mContext);
        String accessToken = Utils.getWeixinAccessToken(mContext);
        if (userInfo != null) {
            LogF.d(TAG, "userInfo = " + userInfo.toString());
        }


        LogF.d(TAG, "refreshToken present = " + !TextUtils.isEmpty(refreshToken));

        if (bean4AuthWeixin != null) {
            LogF.d(TAG, "Bean4WeixinAuth = " + bean4AuthWeixin.toString());

        }


        // Password login takes priority over WeChat and needs both phone number and password
        // non-empty.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.phoneNum) && !TextUtils.isEmpty(userInfo.password)) {
            //密码登陆
            if (!NetUtils.isNetworkConnected(mContext)) {
                LogF.d("ccc", "没网情况下 手动开启心跳");
                // Offline, no login request is made; the refresh-token heartbeat is started with
                // false and navigation goes on.
                Mana4RefreshToken mMana4RefreshToken = (Mana4RefreshToken) ManagerHelper.getInstance().getManager(Mana4RefreshToken.class);
                mMana4RefreshToken.startHearBeat4RefreshToken(false);
                mHandler.sendEmptyMessage(GO_TO_LOGIN);
            } else {

                Params4CommonLogin params = new Params4CommonLogin();
                params.mobile = userInfo.phoneNum;
                params.pwdEnc = userInfo.password;
                params.type = 1;
                mMana4Login.doLoginByUserPassword(mContext, params, new BaseActiDatasListener<Res4UserInfo>() {
                    @Override
                    public void onError(Call call, Exception exception) {
                        Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + exception + "]");
                        LogF.d("ccc", "弱网情况下 手动开启心跳");
                        Mana4RefreshToken mMana4RefreshToken = (Mana4RefreshToken) ManagerHelper.getInstance().getManager(Mana4RefreshToken.class);
                        mMana4RefreshToken.startHearBeat4RefreshToken(false);

                        mHandler.sendEmptyMessage(GO_TO_LOGIN);
                    }

                    @Override
                    public void onSucces(Res4UserInfo bean) {
                        LogF.d("ccc", "闪屏页自动登录成功");
                        LogF.d(TAG, bean.toString());
                        mHandler.sendEmptyMessage(GO_TO_LOGIN);
                    }
                });
            }

        } else {
            //验证微信登陆
            if (bean4AuthWeixin != null && !TextUtils.isEmpty(refreshToken)) {
                //微信未过期
                LogF.d(TAG, "尝试进行微信登录   bean4AuthWeixin = " + bean4AuthWeixin.toString());
                // With no stored access token, the refresh token is used to fetch new WeChat auth
                // first; otherwise the stored access token is reused.
                if (TextUtils.isEmpty(accessToken)) {

                    mMana4Weixin.refreshToken(mContext.getApplicationContext(), refreshToken, new BaseActiDatasListener<Bean4WeixinAuth>() {
                        @Override
                        public void onError(Call call, Exception exception) {
                            mHandler.sendEmptyMessage(GO_TO_LOGIN);
                            Log.d(TAG, "accessToken失效  重新请求 onError");
                        }

                        @Override
                        public void onSucces(Bean4WeixinAuth bean) {
                            Log.d(TAG, "onSucces() called with: bean = [" + bean + "]");
                            // errcode 0 means the refresh succeeded and sign-in continues with the
                            // returned bean; any other value shows a toast and proceeds without
                            // signing in.
                            if (bean.errcode == 0) {
                                //处理微信认证
                                doSignInWeixin(bean);
                            } else {
                                SplashActivity.this.showToast("微信认证失败");
                                mHandler.sendEmptyMessage(GO_TO_LOGIN);
                            }
                        }
                    });
                } else {
                    Log.d(TAG, "继续使用旧的accesstoken");
                    // doSignInWeixin reads bean.access_token, so the separately stored token is
                    // copied into the auth bean first.
                    bean4AuthWeixin.access_token = accessToken;
                    doSignInWeixin(bean4AuthWeixin);
                }


            } else {
                //不是微信 不是密码登陆
                mHandler.sendEmptyMessage(GO_TO_LOGIN);
            }

        }

    }

    private void initSplashIvData() {
        mana4LoginOrRegister.getNewGuideList(getApplicationContext(), new BaseActiDatasListener() {
            @Override
            public void onError(Call call, Exception exception) {
                LogF.d(TAG, exception.toString());
                mHandler.sendEmptyMessage(GO_TO_LOGIN);
            }

            @Override
            public void onSucces(Object bean) {
                // The response may arrive after the activity has started finishing, so the image
                // is loaded and toasts shown only while it is still active.
                if (mContext != null && !isFinishing()) {
                    Res4NewGuideList res = (Res4NewGuideList) bean;
                    LogF.d(TAG, res.code + "");
                    if (res.code == 200) {
                        // Only the first entry's key is used as the splash image; an empty or null
                        // list keeps the layout's image.
                        if (res.data != null && res.data.size() > 0) {
                            String imgKey = res.data.get(0).key;
                            Utils.loadImage(mContext, iv_splashBg, imgKey);
                        }

                    } else {
                        showToast(res.desc);
                    }

                }
            }
        });
    }


    @Override
    public boolean isFullScreen() {
        // Overrides the BaseActivity hook so this screen reports itself as full screen.
        return true;
    }

    /**
     * 4.4 透明状态栏
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent-status bit and AND with its complement clears only that
            // bit, leaving other window flags as they were; setAttributes then applies the change.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 自动登陆微信
     */
    private void doSignInWeixin(Bean4WeixinAuth bean) {
        // Same offline handling as the password path: heartbeat started, no sign-in request, then
        // navigation.
        if (!NetUtils.isNetworkConnected(mContext)) {
            LogF.d("ccc", "没网情况下 手动开启心跳");
            Mana4RefreshToken mMana4RefreshToken = (Mana4RefreshToken) ManagerHelper.getInstance().getManager(Mana4RefreshToken.class);
            mMana4RefreshToken.startHearBeat4RefreshToken(false);
            mHandler.sendEmptyMessage(GO_TO_LOGIN);
        } else {
            Log.d(TAG, "doSignInWeixin() called with: bean = [" + bean + "]");
            Params4WeixinSign params = new Params4WeixinSign();
            // The WeChat unionid is sent as the customer id, together with the access token and
            // openid.
            params.custId = bean.unionid;
            params.accessToken = bean.access_token;
            params.openId = bean.openid;
            //自动登录微信
            mMana4Weixin.signIn(mContext, params, new BaseActiDatasListener<Res4UserInfo>() {
                @Override
                public void onError(Call call, Exception exception) {
                    Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + exception + "]");
                    LogF.d("ccc", "微信闪屏页自动登录 弱网情况下 手动开启心跳");
                    Mana4RefreshToken mMana4RefreshToken = (Mana4RefreshToken) ManagerHelper.getInstance().getManager(Mana4RefreshToken.class);
                    mMana4RefreshToken.startHearBeat4RefreshToken(false);
                    mHandler.sendEmptyMessage(GO_TO_LOGIN);


                }

                @Override
                public void onSucces(Res4UserInfo bean) {
                    // Navigation is triggered before the response is inspected, so the splash
                    // moves on whatever code or failCode the sign-in returns.
                    mHandler.sendEmptyMessage(GO_TO_LOGIN);
                    Log.d(TAG, "onSucces() called with: bean = [" + bean + "]");
                    if (bean.code == 200 && !"1003".equals(bean.failCode) && !"3002".equals(bean.failCode) && !"1999".equals(bean.failCode)) {

                    }
                }
            });
        }

    }


}
