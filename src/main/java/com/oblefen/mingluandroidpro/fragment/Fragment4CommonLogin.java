/*
 * A phone-and-password login form. It pre-fills the phone field from saved credentials and enables
 * submit only while both fields hold text. Submit checks both fields and normalises the number,
 * then shows the host's loading dialog. It asks the login manager whether the number is
 * registered, and only if it is does it send the login request. A successful login opens the main
 * screen, sets RESULT_OK and finishes the host. Callbacks stop early when the fragment is
 * detached, and the host activity must be a BaseActivity for the dialog calls.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4LoginNameAndPsd;
import com.oblefen.mingluandroidpro.bean.params.Params4CommonLogin;
import com.oblefen.mingluandroidpro.bean.response.Res4PhoneExists;
import com.oblefen.mingluandroidpro.bean.response.Res4UserInfo;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4LoginOrRegister;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.ui.Activity4ForgetPassword;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class Fragment4CommonLogin extends BaseFragment {

    @BindView(R.id.mEt_phonenumber)
    EditText mEtPhonenumber;
    @BindView(R.id.mEt_password)
    EditText mEtPassword;
    @BindView(R.id.mEt_setcode)
    EditText mEtSetcode;
    @BindView(R.id.mIv_graph_code)
    ImageView mIvGraphCode;
    @BindView(R.id.mBtn_submit)
    Button mBtnSubmit;
    @BindView(R.id.mBtn_forget)
    TextView mMBtnForget;

    private int mGraphicId;

    /**
     * Phone number from the saved credentials, set only when saved credentials exist.
     */
    private String originalPhoneNum;
    /**
     * Captured at submit time so the isMobileExist callback can hand the same values to toLoad.
     */
    private String phoneNum;
    private String password;

    private View view;
    private Random random;
    /**
     * Obtained in onViewCreated; the submit path depends on it.
     */
    private Mana4LoginOrRegister mManager;

    public static final String TAG = Fragment4CommonLogin.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_login_common, container, false);
        ButterKnife.bind(this, view);
        random = new Random();
        // nextInt(1000) yields 0 to 999, so the id falls in 1 to 1000.
        mGraphicId = random.nextInt(1000) + 1;
        // When nothing is saved this is null and the phone field keeps its layout text.
        Bean4LoginNameAndPsd bean4LoginNameAndPsd = Utils.getLoginNameAndPsd(getActivity());
        LogF.d(TAG, "onCreateView");
        if (bean4LoginNameAndPsd != null) {
            originalPhoneNum = bean4LoginNameAndPsd.phoneNum;
            mEtPhonenumber.setText(originalPhoneNum);
            LogF.d(TAG, "originalPhoneNum");
        }
        // Both watchers are added after the pre-fill, so setting the saved number does not change
        // the button state; the state is first updated by a user edit.
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: password "a" with an empty phone field leaves submit disabled; typing a
                // digit into the phone field then enables it through the other watcher.
                if (s.toString().length() > 0) {
                    if (mEtPhonenumber.getText().toString().length() > 0) {
                        mBtnSubmit.setEnabled(true);
                    } else {
                        mBtnSubmit.setEnabled(false);
                    }
                } else {
                    mBtnSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtPhonenumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the password watcher with the roles of the two fields swapped.
                if (s.toString().length() > 0) {
                    if (mEtPassword.getText().toString().length() > 0) {
                        mBtnSubmit.setEnabled(true);
                    } else {
                        mBtnSubmit.setEnabled(false);
                    }
                } else {
                    mBtnSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mManager = ManagerHelper.getInstance().getManager(Mana4LoginOrRegister.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.mIv_graph_code, R.id.mBtn_submit, R.id.mBtn_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIv_graph_code:
                break;
            case R.id.mBtn_submit:
                // Checks run in order (empty phone, empty password, then normalisation), and each
                // failure shows its own toast and stops.
                phoneNum = mEtPhonenumber.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast(getString(R.string.temps_empty_phonenum));
                    break;
                }
                password = mEtPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast(getString(R.string.temps_empty_pwd));
                    break;
                }
                // An empty result from the normalisation is treated as an invalid number below.
                phoneNum = Utils.dealPhoneNum(phoneNum);

                if (TextUtils.isEmpty(phoneNum)) {
                    showToast(getString(R.string.temps_error_phonenum));
                    break;
                }
                ((BaseActivity) getActivity()).showLoadingDialog();
                // The registration check sends the normalised number under the key "mobile".
                Map<String, String> judegParams = new HashMap<>();
                judegParams.put("mobile", phoneNum);
                mManager.isMobileExist(getActivity(), judegParams, new BaseActiDatasListener<Res4PhoneExists>() {
                    @Override
                    public void onSucces(Res4PhoneExists result) {
                        Log.d(TAG, "onSucces() called with: var1 = [" + result + "]");
                        if( Utils.isFragmentDetch(Fragment4CommonLogin.this) ) return;
                        // Login proceeds only when code is 200 and value is true; otherwise the
                        // dialog is closed and an error toast shown.
                        if (result.code == 200 && result.value) {
                            // The loading dialog stays open here; toLoad's callbacks are what
                            // close it.
                            toLoad(phoneNum, password);
                        } else {
                            ((BaseActivity) getActivity()).dismissLoadingDialog();
                            showToast("该手机号码未注册，请重新输入手机号");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if( Utils.isFragmentDetch(Fragment4CommonLogin.this) ) return;
                        // Guarded because getActivity can be null once the host is gone.
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).dismissLoadingDialog();
                        }
                        if (isAdded())
                            showToast(getString(R.string.temps_network_timeout));
                        Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                    }
                });
                break;
            case R.id.mBtn_forget:
                startActivity(new Intent(getActivity(), Activity4ForgetPassword.class));
                break;
        }
    }

    /**
     * Sends the login request and, on success, hands control to the main screen.
     */
    private void toLoad(String phoneNum, String password) {
        if( Utils.isFragmentDetch(this) ) return;
        Params4CommonLogin params = new Params4CommonLogin();
        params.mobile = phoneNum;
        params.pwdEnc = password;
        // The request type is fixed at 1 for this phone-and-password form.
        params.type = 1;
        mManager.doLoginByUserPassword(getActivity(), params, new BaseActiDatasListener<Res4UserInfo>() {

            @Override
            public void onError(Call call, Exception e) {
                if( Utils.isFragmentDetch(Fragment4CommonLogin.this) ) return;
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).dismissLoadingDialog();
                }
                Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e.getMessage() + "]");
                if (isAdded())
                    showToast(getString(R.string.temps_network_timeout));
            }

            @Override
            public void onSucces(Res4UserInfo bean) {
                if( Utils.isFragmentDetch(Fragment4CommonLogin.this) ) return;
                ((BaseActivity) getActivity()).dismissLoadingDialog();
                Log.d(TAG, "onSucces() called with: var1 = [" + bean + "]");
                // setResult runs before finish so the activity that opened the login screen
                // receives RESULT_OK.
                if (bean.code == 200) {
                    Utils.openMainActivity(getActivity());
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    // Any other code shows the server's desc text and leaves the form open.
                    showToast(bean.desc);
                }
            }
        });
    }
}
