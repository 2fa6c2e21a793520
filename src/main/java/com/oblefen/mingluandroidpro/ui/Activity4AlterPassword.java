/*
 * Lets a logged-in user set a new password using an SMS code sent to the stored phone number. The
 * get-code button asks the login/register manager to send the SMS and, on a 200 reply, starts a
 * 60-second countdown that locks the button. Three text watchers keep submit enabled only while
 * the code and both password fields are non-empty. Submit validates the inputs in a fixed order
 * and calls updatePwd. On a 200 reply it clears cached user, token-heartbeat, password and WeChat
 * data, then shows a dialog that sends the user to the main entry screen with the login flag set.
 */
package com.oblefen.mingluandroidpro.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4EnterMain;
import com.oblefen.mingluandroidpro.bean.Bean4LoginNameAndPsd;
import com.oblefen.mingluandroidpro.bean.Bean4UserInfo;
import com.oblefen.mingluandroidpro.bean.params.Params4AlterPwd;
import com.oblefen.mingluandroidpro.bean.params.Params4SendSMS;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4LoginOrRegister;
import com.oblefen.mingluandroidpro.manage.Mana4RefreshToken;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.views.Dialog4Common;

import java.util.Random;

import okhttp3.Call;

/**
 * Implements View.OnClickListener so that one onClick method can serve both the get-code button
 * and the submit button by switching on the view id.
 */
public class Activity4AlterPassword extends BaseActivity implements View.OnClickListener {

    /**
     * Despite the resource id, this view only displays the stored phone number; it is filled once
     * in initView.
     */
    @BindView(R.id.alterpwd_et_pwd_old)
    TextView et_phone;
    /**
     * Holds the SMS verification code the user types in; its text is sent as captchaDesc.
     */
    @BindView(R.id.alterpwd_ll_setcode)
    EditText et_setCode;
    @BindView(R.id.alterpwd_btn_getcode)
    TextView btn_getCode;
    @BindView(R.id.alterpwd_et_pwd_new)
    EditText et_newPwd;
    @BindView(R.id.alterpwd_et_pwd_new2)
    EditText et_newPwd2;
    @BindView(R.id.alterpwd_btn_submit)
    Button btn_submit;


    /**
     * Taken from ManagerHelper in initView; it sends both the SMS request and the password update.
     */
    private Mana4LoginOrRegister mManager;
    /**
     * A 60000 ms countdown with a 1000 ms tick, started only after a successful SMS send.
     */
    private MyCountDownTimer mcdt;
    /**
     * Copied from the stored login info and used as the mobile value in both requests.
     */
    private String phoneNum;
    private Bean4LoginNameAndPsd userInfo;
    private Random random;
    private static final String TAG = Activity4AlterPassword.class.getSimpleName();

    /**
     * ButterKnife.bind must follow setContentView and come before initView, because initView uses
     * the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_password);
        ButterKnife.bind(this);
        actionBarTitle.setText("修改密码");
        random = new Random();
        initView();
    }

    private void initView() {
        mManager = ( Mana4LoginOrRegister ) ManagerHelper.getInstance().getManager(Mana4LoginOrRegister.class);
        mcdt = new MyCountDownTimer(60000, 1000);
        btn_getCode.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // Without stored login info there is no phone number to send a code to, so the screen
        // finishes; finish() does not return early, so the listener setup below still runs.
        userInfo = Utils.getLoginNameAndPsd(this);
        if(userInfo!=null)
        {
            phoneNum = userInfo.phoneNum;
            et_phone.setText(phoneNum);
        }else
        {
            finish();
        }

        // All three watchers use the same rule, each seen from its own field: the text just
        // changed and the other two fields must all be non-empty. For example, with code "1234",
        // new password "abc123" and an empty confirmation, submit stays disabled; typing one
        // character into the confirmation enables it.
        et_newPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.toString().length()>0&&et_setCode.getText().toString().length()>0&&et_newPwd.getText().toString().length()>0)
                {
                    btn_submit.setEnabled(true);
                }else
                {
                    btn_submit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_newPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.toString().length()>0&&et_setCode.getText().toString().length()>0&&et_newPwd2.getText().toString().length()>0)
                {
                    btn_submit.setEnabled(true);
                }else
                {
                    btn_submit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        et_setCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.toString().length()>0&&et_newPwd.getText().toString().length()>0&&et_newPwd2.getText().toString().length()>0)
                {
                    btn_submit.setEnabled(true);
                }else
                {
                    btn_submit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.alterpwd_btn_getcode:
                // The loading dialog is shown before the request and dismissed in both callbacks,
                // so it never stays on screen after a reply or an error.
                Params4SendSMS params4SendSMS = new Params4SendSMS();
                params4SendSMS.mobile = phoneNum;
                showLoadingDialog();
                mManager.sendSMS(mContext, params4SendSMS, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showToast(getString(R.string.temps_network_timeout));
                    }

                    @Override
                    public void onSucces(BaseResponse bean) {
                        dismissLoadingDialog();
                        // Only code 200 starts the countdown; any other code shows the server's
                        // desc, and the button stays usable for another try.
                        if(bean.code==200)
                        {
                            mcdt.start();
                            // After 200 ms, the code field is made focusable, focused, and the
                            // soft keyboard is toggled, so the user can type the code at once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    et_setCode.setFocusable(true);
                                    et_setCode.setFocusableInTouchMode(true);
                                    et_setCode.requestFocus();
                                    ( ( InputMethodManager ) getSystemService
                                            ( INPUT_METHOD_SERVICE ) ).toggleSoftInput
                                            ( 0, InputMethodManager.HIDE_NOT_ALWAYS );
                                }
                            }, 200);

                        }else
                        {
                            showToast(bean.desc);
                        }
                    }
                });
                break;
            case R.id.alterpwd_btn_submit:
                // The checks below run in order and stop at the first failure, each with its own
                // toast: code empty, new password empty, confirmation empty, length, mismatch,
                // then Utils.isValidPassWord.
                String setCode = et_setCode.getText().toString();
                if(TextUtils.isEmpty(setCode))
                {
                    showToast(getString(R.string.temps_empty_captchadesc));
                    return;
                }

                String newPwd = et_newPwd.getText().toString();
                if(TextUtils.isEmpty(newPwd))
                {
                    showToast(getString(R.string.temps_empty_pwd));
                    return;
                }

                String newPwd2 = et_newPwd2.getText().toString();
                if(TextUtils.isEmpty(newPwd2))
                {
                    showToast(getString(R.string.temps_write_pwd_again));
                    return;
                }

                // The bounds are inclusive: lengths 6 and 16 pass, 5 and 17 are rejected.
                if(newPwd.length()<6||newPwd.length()>16)
                {
                    showToast(getString(R.string.temps_pwd_length));
                    return;
                }

                if(!newPwd2.equals(newPwd))
                {
                    showToast(getString(R.string.temps_notsame_pwd));
                    return;
                }

                // The rule itself lives in Utils.isValidPassWord; the hard-coded message asks for
                // 6 to 16 characters combining digits and letters.
                if(!Utils.isValidPassWord(newPwd))
                {
                    showToast("密码应为6-16位数字和字母组合");
                    return;
                }

                // The loading dialog appears only once every local check has passed.
                showLoadingDialog();
                Params4AlterPwd params4AlterPwd = new Params4AlterPwd();
                params4AlterPwd.captchaDesc = setCode;
                params4AlterPwd.mobile = phoneNum;
                params4AlterPwd.newPwd = newPwd;
                Log.d(TAG, "onClick() called with: v = [" + params4AlterPwd + "]");
                mManager.updatePwd(mContext, params4AlterPwd, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        Utils.showToast(Activity4AlterPassword.this, getString(R.string.temps_network_timeout));
                        Log.d("alterPwd", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onSucces(BaseResponse response) {
                        dismissLoadingDialog();
                        if(response.code==200)
                        {
                            // The user id is converted to a string and used as the key when
                            // ManagerHelper is told to delete the cached Bean4UserInfo.
                            Bean4UserInfo bean = Utils.getUserInfo(mContext);
                            ManagerHelper.getInstance().notifyDelete(Bean4UserInfo.class,bean.userId+"",bean);

                            // 取消心跳包
                            Mana4RefreshToken mana4RefreshToken = ( Mana4RefreshToken ) ManagerHelper.getInstance().getManager(Mana4RefreshToken.class);

                            mana4RefreshToken.cancalHeartBeatAlarm();
                            Utils.clearUserInfo(mContext);
                            Utils.clearProfile(mContext);
                            // The stored login name is kept and only the password is dropped
                            // before the record is saved again; if nothing was stored, null is
                            // saved back.
                            Bean4LoginNameAndPsd lb = Utils.getLoginNameAndPsd(mContext);
                            if(lb!=null)
                            {
                                lb.password = null;
                            }
                            Utils.setLoginNameAndPsd(mContext,lb);

                            Utils.clearWeixinOauth(mContext);
                            Utils.clearWeixinProfile(mContext);

                            // The dialog hides its cancel button, and setOnKeyBack(false) is set,
                            // so the sure button is the intended way out.
                            Dialog4Common.Builder builder = new Dialog4Common.Builder(Activity4AlterPassword.this);
                            builder.setTitle("修改密码成功");
                            builder.setCancelBtnGone();
                            builder.setOnKeyBack(false);
                            builder.setSureButton("确定",new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // toLogin = true is handed to Activity4MainEnter.getInstance,
                                    // and then this screen closes.
                                    Bean4EnterMain b4m = new Bean4EnterMain();
                                    b4m.toLogin = true;
                                    Activity4MainEnter.getInstance(mContext,b4m);
                                    finish();
                                }
                            });
                            builder.create().show();
                        }else
                        {
                            Utils.showToast(Activity4AlterPassword.this,response.desc);
                        }
                        Log.d(TAG, "onSucces() called with: var1 = [" + response + "]");
                    }
                });
                break;
        }
    }

    /**
     * The timer is cancelled here so that onTick and onFinish do not keep updating btn_getCode
     * after the activity is gone.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(mcdt!=null)
        {
            mcdt.cancel();
        }
    }

    /**
     * An inner, non-static class, so its callbacks can reach the activity's btn_getCode.
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            btn_getCode.setEnabled(false);
            btn_getCode.setTextColor(0xff47A303);
            btn_getCode.setText(l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btn_getCode.setEnabled(true);
            btn_getCode.setTextColor(0xff47A303);
            btn_getCode.setText("重新获取");
        }
    }
}
