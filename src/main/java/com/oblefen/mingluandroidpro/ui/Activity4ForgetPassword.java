/*
 * Runs a password-reset screen where the user enters a phone number, an SMS code and a new
 * password. Text watchers on the three fields turn the code button and the submit button on and
 * off. Tapping the code button first asks the login/register manager whether the number is
 * registered. An unregistered number offers a jump to registration; otherwise getSmsCode requests
 * an SMS and, on code 200, starts a 60-second countdown on the button. Submit runs postPwdAndCode,
 * which checks the fields locally before calling resetPwd. The countdown timer is shared by
 * getSmsCode, MyCountDownTimer and onDestroy, which cancels it.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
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
import com.oblefen.mingluandroidpro.bean.params.Params4AlterPwd;
import com.oblefen.mingluandroidpro.bean.params.Params4SendSMS;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4PhoneExists;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4LoginOrRegister;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.views.Dialog4Common;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class Activity4ForgetPassword extends BaseActivity implements View.OnClickListener{
    public static final String TAG = Activity4ForgetPassword.class.getSimpleName();
    @BindView(R.id.forgetpassword_edittext_phonenumber)
    EditText mInputNumber;
    @BindView(R.id.forgetpassword_edittext_setcode)
    EditText mSetcode;
    @BindView(R.id.forgetpassword_button_getcode)
    TextView mGetcode;
    @BindView(R.id.forgetpassword_edittext_password)
    EditText mInputNewNumber;
    @BindView(R.id.forgetpassword_button_submit)
    Button mButtonSubmit;
    /**
     * Normalized number from Utils.dealPhoneNum. Both getSmsCode and postPwdAndCode overwrite it
     * on every call, and an empty result means the number was rejected.
     */
    public String mPhoneNumber;
    private  int mGraphicId;
    /**
     * Created once in onCreate and restarted after each successful SMS request. It must be
     * cancelled in onDestroy because its callbacks touch views.
     */
    private MyCountDownTimer mcdt;
    private String value;
    private Random random;
    public Mana4LoginOrRegister mana4LoginOrRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        random = new Random();
        // Every network call on this screen (existence check, SMS and reset) goes through this
        // manager.
        mana4LoginOrRegister = (Mana4LoginOrRegister) ManagerHelper.getInstance().getManager(Mana4LoginOrRegister.class);
        // 60000 ms total with a 1000 ms interval gives about one label update per second for a
        // minute.
        mcdt = new MyCountDownTimer(60000, 1000);
        actionBarTitle.setText("忘记密码");
        mGetcode.setOnClickListener(this);
        mButtonSubmit.setOnClickListener(this);
        // mTextWatcher is a field initializer, so it already exists when onCreate runs.
        mInputNumber.addTextChangedListener(mTextWatcher);
        mInputNewNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each watcher checks its own new text plus the other two fields, so the field
                // edited last decides whether submit is enabled.
                if (charSequence.toString().length() > 0 && mInputNumber.getText().toString().length() > 0 && mSetcode.getText().toString().length() > 0) {
                    mButtonSubmit.setEnabled(true);
                } else {
                    mButtonSubmit.setEnabled(false);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mSetcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule as the password watcher, seen from the code field: all three fields
                // must be non-empty.
                if (charSequence.toString().length() > 0 && mInputNumber.getText().toString().length() > 0 && mInputNewNumber.getText().toString().length() > 0) {
                    mButtonSubmit.setEnabled(true);
                } else {
                    mButtonSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Watcher on the phone field; it controls the code button and, while the number is non-empty,
     * the submit button.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.toString().length() > 0) {
                // Only an exact length of 11 enables the code button; for example 10 or 12
                // characters disable it.
                if (charSequence.toString().length() == 11) {
                    mGetcode.setEnabled(true);
                } else {
                    mGetcode.setEnabled(false);
                }
                if (mInputNewNumber.getText().toString().length() > 0 && mSetcode.getText().toString().length() > 0) {
                    mButtonSubmit.setEnabled(true);
                } else {
                    mButtonSubmit.setEnabled(false);
                }
            } else {
                // With an empty number only the code button is turned off; the submit button keeps
                // its last state.
                mGetcode.setEnabled(false);
            }


        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.forgetpassword_button_getcode:
                String judgePhoneNum = mInputNumber.getText().toString();
                // Rejects an empty number, one shorter than 11 characters, or one that
                // Utils.dealPhoneNum returns null for.
                if(TextUtils.isEmpty(judgePhoneNum)|| judgePhoneNum.length()< 11 || Utils.dealPhoneNum(judgePhoneNum) == null){
                    showToast("请输入正确的手机号");
                    return;
                }
                Map<String, String> judegParams = new HashMap<>();
                judegParams.put("mobile", judgePhoneNum);
                // The SMS is requested only from inside this callback, so the existence check
                // always comes first.
                mana4LoginOrRegister.isMobileExist(mContext, judegParams, new BaseActiDatasListener<Res4PhoneExists>() {
                    @Override
                    public void onError(Call call, Exception exception) {
                        showToast(getString(R.string.temps_network_timeout));
                        Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + exception + "]");
                    }

                    @Override
                    public void onSucces(Res4PhoneExists res) {
                        Log.d(TAG, "onSucces() called with: var1 = [" + res + "]");
                        // Skips all dialog and request work if the response arrives after the
                        // screen started finishing.
                        if (null == Activity4ForgetPassword.this || isFinishing()) {
                            return;
                        }
                        // Only code 200 with value false counts as unregistered; every other
                        // response, including a non-200 code, goes on to getSmsCode.
                        if (res.code == 200 && !res.value) {
                            Dialog4Common.Builder builder = new Dialog4Common.Builder(Activity4ForgetPassword.this);
                            builder.setTitle("该手机号还未注册，是否立即注册？");
                            builder.setSureButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens registration and closes this screen, so going back
                                    // does not return here.
                                    Activity4Register.getInstance(Activity4ForgetPassword.this);
                                    finish();
                                }
                            });
                            builder.create().show();
                        } else {
                            getSmsCode();
                        }
                    }
                });
                break;
            case R.id.forgetpassword_button_submit:
                postPwdAndCode();
                break;
        }
    }
    /**
     * 获取验证码
     */
    private void getSmsCode() {
        // Emptiness is checked on the trimmed text, but dealPhoneNum receives the untrimmed text.
        String temp_phone_num = mInputNumber.getText().toString().trim();
        if (TextUtils.isEmpty(temp_phone_num)) {
            showToast(getString(R.string.temps_empty_phonenum));
            return;
        }
        mPhoneNumber = Utils.dealPhoneNum(mInputNumber.getText().toString());
        if (TextUtils.isEmpty(mPhoneNumber)) {
            showToast(getString(R.string.temps_error_phonenum));
            return;
        }
        Params4SendSMS paramss = new Params4SendSMS();
        paramss.id = mGraphicId + "";
        paramss.value = value;// 验证码
        paramss.mobile = mPhoneNumber;
        // Both callbacks dismiss this dialog, so it closes on success and on error.
        showLoadingDialog();
        mana4LoginOrRegister.sendSMS(mContext, paramss, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception bean) {
                dismissLoadingDialog();
                showToast(getString(R.string.temps_network_timeout));
            }

            @Override
            public void onSucces(BaseResponse bean) {
                dismissLoadingDialog();
                if (bean.code == 200) {
                    // The countdown starts only when the server accepts the request; onTick
                    // disables the button while it runs.
                    mcdt.start();
                    Handler handler = new Handler();
                    // Focus and keyboard changes run 200 ms later instead of right away.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // 在另一个地方打开输入法，这样输入法就可以正常的弹出来了
                            mSetcode.setFocusable(true);
                            mSetcode.setFocusableInTouchMode(true);
                            mSetcode.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // toggleSoftInput shows the keyboard if it is hidden and hides it if
                            // it is shown.
                            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                    }, 200);
                } else {
                    // A non-200 reply shows the server's desc text and leaves the code button
                    // usable.
                    showToast(bean.desc);
                }
            }
        });
    }

    /**
     * 执行忘记密码的操作
     */
    private void postPwdAndCode() {

        // The normalized number is computed first but only tested after the emptiness checks, so
        // an empty field reports the empty-number message, not the invalid one.
        mPhoneNumber = Utils.dealPhoneNum(mInputNumber.getText().toString());
        String temp_phone_num = mInputNumber.getText().toString().trim();
        if (TextUtils.isEmpty(temp_phone_num)) {
            showToast(getString(R.string.temps_empty_phonenum));
            return;
        }
        String captcha = mSetcode.getText().toString();
        if (TextUtils.isEmpty(captcha)) {
            showToast(getString(R.string.temps_empty_captchadesc));
            return;
        }
        String pwd = mInputNewNumber.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showToast(getString(R.string.temps_empty_pwd));
            return;
        }
        if (TextUtils.isEmpty(mPhoneNumber)) {
            showToast(getString(R.string.temps_error_phonenum));
            return;
        }
        // Length is checked before Utils.isValidPassWord. For example, "abc12" (5 characters)
        // stops here, while "abcdefgh" passes on to the format check.
        if (pwd.length() < 6 || pwd.length() > 16) {
            showToast(getString(R.string.temps_pwd_length));
            return;
        }
        if (!Utils.isValidPassWord(pwd)) {
            showToast("密码应为6-16位数字和字母组合");
            return;
        }
        // The loading dialog appears only after every local check has passed.
        showLoadingDialog();
        Params4AlterPwd params = new Params4AlterPwd();
        params.mobile = mPhoneNumber;
        params.newPwd = pwd;
        // The code is sent exactly as typed, without trimming.
        params.captchaDesc = captcha;
        mana4LoginOrRegister.resetPwd(mContext, params, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception exception) {
                dismissLoadingDialog();
                Log.e(TAG, "onError() called with: var2 = [" + exception + "]");
                showToast(getString(R.string.temps_network_timeout));
            }

            @Override
            public void onSucces(BaseResponse res) {
                dismissLoadingDialog();
                Log.e(TAG, "onSucces() called with: var1 = [" + res + "]");
                if (res.code == 200) {
                    Dialog4Common.Builder builder = new Dialog4Common.Builder(Activity4ForgetPassword.this);
                    builder.setTitle("修改密码成功");
                    // The success dialog has only a confirm button, and confirming closes the
                    // screen.
                    builder.setCancelBtnGone();
                    builder.setSureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    builder.create().show();
                } else {
                    showToast(res.desc);
                }

            }
        });
    }



    /**
     * Inner class, so it updates this activity's mGetcode directly on each tick.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetcode.setEnabled(false);
            mGetcode.setTextColor(0xff47a303);
            // Integer division drops the fraction; for example 45600 ms left shows "45秒".
            mGetcode.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            mGetcode.setEnabled(true);
            mGetcode.setTextColor(0xff47a303);
            // Re-enables the button with a retry label; the text color matches the color set
            // during ticks.
            mGetcode.setText("重新获取");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views after the activity is destroyed.
        if (mcdt != null)
            mcdt.cancel();
    }

}
