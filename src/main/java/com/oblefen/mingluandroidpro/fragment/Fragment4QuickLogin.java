/*
 * Runs a login by phone number and SMS code. onCreateView inflates and binds the views, fills in a
 * saved phone number, and adds two text watchers that turn the get-code and submit buttons on and
 * off. onClick reads the input for both buttons. The get-code button sends an SMS request and
 * starts the countdown. The submit button sends the phone and code to log in, then opens the main
 * screen and finishes the host activity. Each network callback first checks whether the fragment
 * is still attached. The countdown is cancelled in onDestroyView.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4LoginNameAndPsd;
import com.oblefen.mingluandroidpro.bean.params.Params4AlterPwd;
import com.oblefen.mingluandroidpro.bean.params.Params4SendSMS;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4UserInfo;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4LoginOrRegister;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.ui.Activity4Login;
import com.oblefen.mingluandroidpro.utils.MyCount4GetVerifyCode;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import java.util.Random;

import okhttp3.Call;

/**
 * 快速、手机号登陆的fragment
 */
public class Fragment4QuickLogin extends BaseFragment {

    public static final String TAG = Fragment4QuickLogin.class.getSimpleName();
    @BindView(R.id.et_phonenumber)
    EditText mEtPhonenumber;
    @BindView(R.id.et_setcode)
    EditText mEtSetcode;
    @BindView(R.id.tv_getcode)
    TextView mBtnGetcode;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Countdown length in milliseconds. 60 * 1000 = 60000, given to MyCount4GetVerifyCode with a
     * 1000 ms interval, so it runs for sixty one-second ticks.
     */
    private static final int seconds = 60 * 1000;
    private Random random;
    private MyCount4GetVerifyCode myCount4GetVerifyCode;
    private View view;
    private Mana4LoginOrRegister mManager;
    /**
     * Normalized number from the latest click, overwritten on every get-code or submit press.
     */
    private String phoneNum;
    /**
     * Number taken from stored login data, used only to fill in the phone field.
     */
    private String originalPhoneNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_login_quick, container, false);
        ButterKnife.bind(this, view);
        ((Activity4Login) getActivity()).addLayoutListener(mBtnSubmit);
        random = new Random();
        // The countdown is tied to the get-code view and started only after a successful SMS send.
        myCount4GetVerifyCode = new MyCount4GetVerifyCode(mBtnGetcode, seconds, 1000);
        // The manager comes from the ManagerHelper singleton and is shared by both click paths.
        mManager = (Mana4LoginOrRegister) ManagerHelper.getInstance().getManager(Mana4LoginOrRegister.class);
        Bean4LoginNameAndPsd bean4LoginNameAndPsd = Utils.getLoginNameAndPsd(getActivity());
        LogF.d(TAG, "onCreateView");
        // The watchers are added only further down, so this setText does not fire them. That is
        // why get-code must be enabled explicitly here.
        if (bean4LoginNameAndPsd != null) {
            originalPhoneNum = bean4LoginNameAndPsd.phoneNum;
            mEtPhonenumber.setText(originalPhoneNum);
            mBtnGetcode.setEnabled(true);
            LogF.d(TAG, "originalPhoneNum");
        }
        mEtSetcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Submit is enabled only when both fields are non-empty. The phone watcher repeats
                // this check, so editing either field updates the button.
                if (s.toString().length() > 0 && mEtPhonenumber.getText().toString().length() > 0) {
                    mBtnSubmit.setEnabled(true);
                } else {
                    mBtnSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtPhonenumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Get-code is enabled only at exactly 11 characters. For example, 10 or 12
                // characters leave it disabled.
                if (s.toString().length() == 11) {
                    mBtnGetcode.setEnabled(true);
                } else {
                    mBtnGetcode.setEnabled(false);
                }
                if (s.toString().length() > 0 && mEtSetcode.getText().toString().length() > 0) {
                    mBtnSubmit.setEnabled(true);
                } else {
                    mBtnSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick({R.id.tv_getcode, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                // An empty field is reported before normalization. Then an empty result from
                // dealPhoneNum is reported as an invalid number.
                if (TextUtils.isEmpty(mEtPhonenumber.getText().toString())) {
                    showToast(getString(R.string.temps_empty_phonenum));
                    break;
                }
                phoneNum = Utils.dealPhoneNum(mEtPhonenumber.getText().toString());
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast(getString(R.string.temps_error_phonenum));
                    break;
                }
                // Nothing is requested once the fragment is detached, because the callbacks use
                // getActivity and getString.
                if (Utils.isFragmentDetch(this)) break;
                Params4SendSMS params = new Params4SendSMS();
                params.mobile = phoneNum;
                // The dialog is dismissed in both callbacks unless the fragment has detached by
                // then.
                showLoadingDialog();
                mManager.sendSMS(getActivity(), params, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (Utils.isFragmentDetch(Fragment4QuickLogin.this)) {
                            return;
                        }
                        dismissLoadingDialog();
                        showToast(getString(R.string.temps_network_timeout));
                    }

                    @Override
                    public void onSucces(BaseResponse bean) {
                        if (Utils.isFragmentDetch(Fragment4QuickLogin.this)) {
                            return;
                        }
                        dismissLoadingDialog();
                        // Code 200 starts the countdown. Any other code shows the server's desc
                        // text.
                        if (bean.code == 200) {
                            myCount4GetVerifyCode.start();

                            // After 200 ms this checks attachment again, because the fragment may
                            // detach during the delay. Then it focuses the code field and toggles
                            // the soft keyboard.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (Utils.isFragmentDetch(Fragment4QuickLogin.this)) {
                                        return;
                                    }
                                    mEtSetcode.setFocusable(true);
                                    mEtSetcode.setFocusableInTouchMode(true);
                                    mEtSetcode.requestFocus();
                                    ((InputMethodManager) ((Activity4Login) getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                            }, 200);
                        } else {
                            showToast(bean.desc);
                        }
                    }
                });
                break;
            case R.id.btn_submit:
                // Checks the raw text, the normalized number and the code in that order. The first
                // failure shows a toast and stops.
                phoneNum = Utils.dealPhoneNum(mEtPhonenumber.getText().toString());
                if (TextUtils.isEmpty(mEtPhonenumber.getText().toString())) {
                    showToast(getString(R.string.temps_empty_phonenum));
                    break;
                }
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast(getString(R.string.temps_error_phonenum));
                    break;
                }
                String captchaDesc = mEtSetcode.getText().toString();
                if (TextUtils.isEmpty(captchaDesc)) {
                    showToast(getString(R.string.temps_empty_captchadesc));
                    break;
                }
                // Bails out if detached. The loading dialog belongs to the host BaseActivity, not
                // to the fragment.
                if (Utils.isFragmentDetch(this)) break;
                ((BaseActivity) getActivity()).showLoadingDialog();

                // Params4AlterPwd carries the mobile number and captchaDesc for the SMS login
                // request.
                final Params4AlterPwd params4alterPwd = new Params4AlterPwd();
                params4alterPwd.mobile = phoneNum;
                params4alterPwd.captchaDesc = captchaDesc;
                mManager.doLoginBySMS(getActivity(), params4alterPwd, new BaseActiDatasListener<Res4UserInfo>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (Utils.isFragmentDetch(Fragment4QuickLogin.this)) {
                            return;
                        }
                        ((BaseActivity) getActivity()).dismissLoadingDialog();
                        // Logs the call and the exception message before showing the timeout
                        // toast.
                        Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e.getMessage() + "]");
                        showToast(getString(R.string.temps_network_timeout));
                    }

                    @Override
                    public void onSucces(Res4UserInfo bean) {
                        if (Utils.isFragmentDetch(Fragment4QuickLogin.this)) {
                            return;
                        }
                        ((BaseActivity) getActivity()).dismissLoadingDialog();
                        Log.d(TAG, "onSucces() called with: bean = [" + bean + "]");
                        // On 200 this opens the main activity, sets RESULT_OK on the host and
                        // finishes it, so whoever started the login screen receives a success
                        // result.
                        if (bean.code == 200) {
                            Utils.openMainActivity(getActivity());
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            showToast(bean.desc);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so it does not keep updating a view that has been torn down.
        if (myCount4GetVerifyCode != null) {
            myCount4GetVerifyCode.cancel();
        }
    }
}
