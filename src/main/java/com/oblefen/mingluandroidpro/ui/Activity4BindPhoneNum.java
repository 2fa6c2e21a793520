/*
 * Lets a user attach a phone number after a WeChat sign-in. The user first requests an SMS code
 * for the number, then the number, the code and the stored WeChat auth data are sent to a register
 * call. Two text watchers enable or disable the get-code and bind buttons as the fields change.
 * The MyCountDownTimer instance is started by a successful send-code callback and cancelled in
 * onDestroy, and it locks the get-code button while it runs. The back arrow and the back key both
 * open the main entry screen and finish, and a successful register opens the main activity and
 * finishes.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4WeixinAuth;
import com.oblefen.mingluandroidpro.bean.params.Params4SendSMS;
import com.oblefen.mingluandroidpro.bean.params.Params4WeixinRegister;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4UserInfo;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4LoginOrRegister;
import com.oblefen.mingluandroidpro.manage.Mana4Weixin;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;

import java.util.Random;

import okhttp3.Call;

/**
 * Desc: 绑定手机号界面
 */
public class Activity4BindPhoneNum extends BaseActivity implements View.OnClickListener {
    private final static String TAG = Activity4BindPhoneNum.class.getSimpleName();
    @BindView(R.id.bindphonenum_et_phone)
    EditText et_phone;
    @BindView(R.id.bindphonenum_et_set_code)
    EditText et_set_code;
    @BindView(R.id.bindphonenum_btn_get_code)
    TextView btn_get_code;
    @BindView(R.id.bindphonenum_btn_bind)
    Button btn_bind;
    private String phoneNum;
    private MyCountDownTimer mcdt;
    private Mana4LoginOrRegister mManager;
    private Random random;
    private Mana4Weixin mManager4Weixin;

    /**
     * Starts this screen with no extras; the WeChat auth data it needs is read later through
     * Utils.getWeixinOauth, not passed in the intent.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4BindPhoneNum.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phonenum);
        ButterKnife.bind(this);
        actionBarTitle.setText("绑定手机号");
        // Managers come from the shared ManagerHelper singleton, looked up by class, so the cast
        // matches the class that was requested.
        mManager4Weixin = (Mana4Weixin) ManagerHelper.getInstance(). getManager(Mana4Weixin.class);

        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main entry screen with a null second argument and then finishes, so
                // this screen does not stay on the back stack.
                Activity4MainEnter.getInstance(mContext,null);
                finish();
            }
        });

        init();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same route as the top-left arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //是返回键，回到主界面
            Activity4MainEnter.getInstance(mContext,null);
            finish();
        }
        return false;
    }

    private void init() {
        random = new Random();
        mManager = (Mana4LoginOrRegister) ManagerHelper.getInstance().getManager(Mana4LoginOrRegister.class);
        // 2 * 60 * 1000 is 120000 ms in total, with a tick every 1000 ms, which gives a two-minute
        // lock on the get-code button.
        mcdt = new MyCountDownTimer(2 * 60 * 1000, 1000);
        btn_get_code.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
        et_set_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The bind button is enabled only when both fields are non-empty. This watcher
                // covers edits to the code field and the phone watcher covers edits to the phone
                // field, so either typing order ends in the same state.
                if (s.toString().length() > 0 && et_phone.getText().toString().length() > 0) {
                    btn_bind.setEnabled(true);
                } else {
                    btn_bind.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int befor, int count) {
                if (s.toString().length() > 0) {
                    // The get-code button is enabled only at exactly 11 characters, so a length of
                    // 10 or 12 disables it.
                    if (s.toString().length() == 11) {
                        btn_get_code.setEnabled(true);
                    } else {
                        btn_get_code.setEnabled(false);
                    }
                    if (et_set_code.getText().toString().length() > 0) {
                        btn_bind.setEnabled(true);
                    } else {
                        btn_bind.setEnabled(false);
                    }
                } else {
                    btn_get_code.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bindphonenum_btn_get_code:
                // Utils.dealPhoneNum normalises the input. An empty result counts as an invalid
                // number, which shows a toast and sends no request.
                phoneNum = Utils.dealPhoneNum(et_phone.getText().toString());
                if (TextUtils.isEmpty(phoneNum)) {
                    Utils.showToast(this, getString(R.string.temps_error_phonenum));
                } else {
                    Params4SendSMS paramSms = new Params4SendSMS();
                    paramSms.mobile = phoneNum;
                    // The loading dialog is shown before the request, and both callbacks dismiss
                    // it.
                    showLoadingDialog();
                    mManager.sendSMS(mContext, paramSms, new BaseActiDatasListener<BaseResponse>() {
                        @Override
                        public void onError(Call call, Exception bean) {
                            dismissLoadingDialog();
                            showToast(getString(R.string.temps_network_timeout));
                        }

                        @Override
                        public void onSucces(BaseResponse bean) {
                            dismissLoadingDialog();
                            // Only code 200 starts the countdown. Any other code shows the
                            // server's desc and leaves the button usable.
                            if (bean.code == 200) {
                                mcdt.start();
                            } else {
                                showToast(bean.desc);
                            }
                        }
                    });
                }//end else({TextUtils.isEmpty(phoneNum)})
                break;
            case R.id.bindphonenum_btn_bind:
                // The phone field is read again at bind time instead of reusing the value from the
                // get-code step, so a number edited after the code was requested is the one that
                // gets sent.
                phoneNum = Utils.dealPhoneNum(et_phone.getText().toString());
                String code = et_set_code.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast(R.string.temps_empty_phonenum);

                } else if (TextUtils.isEmpty(code)) {
                    showToast(R.string.temps_empty_captchadesc);
                } else {
                    showLoadingDialog();
                    Params4WeixinRegister params = new Params4WeixinRegister();
                    params.mobile = phoneNum;
                    params.captchaDesc = code;
                    // The saved WeChat auth data maps unionid to custId, openid to openId and
                    // access_token to accessToken.
                    Bean4WeixinAuth bean4Auth = Utils.getWeixinOauth(mContext);
                    params.custId = bean4Auth.unionid;
                    params.openId = bean4Auth.openid;
                    params.accessToken = bean4Auth.access_token;
                    mManager4Weixin.register(mContext, params, new BaseActiDatasListener<Res4UserInfo>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");

                            dismissLoadingDialog();
                            showToast(getString(R.string.temps_network_timeout));
                        }

                        @Override
                        public void onSucces(Res4UserInfo bean) {
                            dismissLoadingDialog();
                            Log.d(TAG, "onSucces() called with: bean = [" + bean + "]");
                            // On code 200 the main activity opens and this screen finishes;
                            // otherwise the server's desc is shown and the screen stays open for a
                            // retry.
                            if (bean.code == 200) {
                                showToast("登录成功");
                                Utils.openMainActivity(mContext);
                                finish();
                            } else {
                                showToast(bean.desc);
                            }
                        }
                    });

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its ticks from touching the button after the activity is
        // destroyed.
        if (mcdt != null) {
            mcdt.cancel();
        }
    }

    /**
     * An inner non-static class, so the tick callbacks can reach btn_get_code directly.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            btn_get_code.setEnabled(false);
            btn_get_code.setTextColor(0xFFA7A9A4);
            // Integer division turns the remaining milliseconds into whole seconds, for example
            // 119500 / 1000 = 119.
            btn_get_code.setText(l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is re-enabled and relabelled so the user can ask
            // for a new code.
            btn_get_code.setEnabled(true);
            btn_get_code.setTextColor(0xFFEE3030);
            btn_get_code.setText("重新获取");

        }
    }
}
