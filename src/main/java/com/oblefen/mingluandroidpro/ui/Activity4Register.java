/*
 * Registers a new account with a phone number, SMS code and password, then logs in with the same
 * credentials. Text watchers enable the get-code button for an 11-character phone field and toggle
 * the submit button by whether the fields are filled. The get-code click first asks the manager
 * whether the number exists: if it does, a dialog offers login; otherwise senSMS requests a code
 * and starts the 60-second countdown. Submit checks each field in turn before calling
 * registerUser, and a successful registration chains into doLoginByUserPassword. The isGuide flag,
 * read from the launching intent, decides whether leaving the screen opens the main activity.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4Webview;
import com.oblefen.mingluandroidpro.bean.params.Params4AlterPwd;
import com.oblefen.mingluandroidpro.bean.params.Params4CommonLogin;
import com.oblefen.mingluandroidpro.bean.params.Params4SendSMS;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4PhoneExists;
import com.oblefen.mingluandroidpro.bean.response.Res4UserInfo;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4LoginOrRegister;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.constant.AppConstants;
import com.oblefen.mingluandroidpro.views.Dialog4Common;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class Activity4Register extends BaseActivity implements View.OnClickListener {
  private final static String TAG = Activity4Register.class.getSimpleName();
  /**
   * 手机号
   */
  @BindView(R.id.register_edittext_phonenumber) EditText et_phone;
  /**
   * 验证码
   */
  @BindView(R.id.register_edittext_setcode) EditText et_code;
  /**
   * 密码
   */
  @BindView(R.id.register_edittext_password) EditText et_pwd;
  /**
   * 获取验证码
   */
  @BindView(R.id.register_button_getcode) TextView btn_getcode;
  /**
   * 注册
   */
  @BindView(R.id.register_button_submit) Button btn_register;
  /**
   * 协议
   */
  @BindView(R.id.register_textview_terms_xieyi) TextView tv_terms;
  /**
   * 隐私政策
   */
  @BindView(R.id.register_textview_terms_yinsi) TextView tv_terms_yinsi;
  /**
   * 被勾选的
   */
  @BindView(R.id.register_checkbox_terms) CheckBox cb_Terms;
  @BindView(R.id.register_linearlayout_terms) LinearLayout ll_terms;
  /**
   * 用来控制软键盘
   */
  private InputMethodManager imm;
  /**
   * 验证码时间控制
   */
  private MyCountDownTimer mcdt;
  private Random random;
  /**
   * Obtained from ManagerHelper in init; it carries out the existence check, SMS, register and
   * login requests.
   */
  private Mana4LoginOrRegister mManager;
  /**
   * Extra key read in onCreate; only getInstance4Guide sets it to true.
   */
  private static final String From_Guide_Flag = "From_Guide_Flag";
  /**
   * 电话号码预存
   */
  private String phoneNum;
  @BindView(R.id.scroll) ScrollView mScroll;

  /**
   * 监听手机号输入，注册按钮解锁
   */
  TextWatcher mTextWatcher = new TextWatcher() {
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Get-code is enabled at exactly 11 characters only; for example, 10 or 12 characters
      // disable it.
      if (s.toString().length() > 0) {
        if (s.toString().length() == 11) {
          btn_getcode.setEnabled(true);
        } else {
          btn_getcode.setEnabled(false);
        }
        // Submit is re-checked here because the phone can be edited after the other two fields are
        // filled; when the phone field is emptied this branch is skipped and submit keeps its
        // state.
        if (et_pwd.getText().toString().length() > 0 && et_code.getText().toString().length() > 0) {
          btn_register.setEnabled(true);
        } else {
          btn_register.setEnabled(false);
        }
      } else {
        btn_getcode.setEnabled(false);
      }
    }

    @Override public void afterTextChanged(Editable s) {

    }
  };
  /**
   * True when launched through getInstance4Guide; in that case both back paths and a successful
   * login open the main activity before finishing.
   */
  private boolean isGuide = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    ButterKnife.bind(this);

    actionBarTitle.setText("注册");

    random = new Random();

    isGuide = getIntent().getBooleanExtra(From_Guide_Flag, false);

    actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (isGuide) {
          Utils.openMainActivity(mContext);
        }
        // imm is set in init, which runs after this listener is attached but before any click can
        // arrive.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        finish();
      }
    });

    init();
  }

  private void init() {
    //主要用来控制软键盘显示 与 隐藏
    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    mManager = ManagerHelper.getInstance().getManager(Mana4LoginOrRegister.class);

    // 60000 ms in total with 1000 ms ticks, so the get-code button counts down for about 60
    // seconds.
    mcdt = new MyCountDownTimer(60000, 1000); //创建验证码计时器

    btn_getcode.setOnClickListener(this);
    ll_terms.setOnClickListener(this);
    btn_register.setOnClickListener(this);
    tv_terms.setOnClickListener(this);
    tv_terms_yinsi.setOnClickListener(this);

    et_phone.addTextChangedListener(mTextWatcher);

    // Submit is enabled only when the password, code and phone fields are all non-empty.
    et_pwd.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() > 0
            && et_code.getText().toString().length() > 0
            && et_phone.getText().toString().length() > 0) {
          btn_register.setEnabled(true);
        } else {
          btn_register.setEnabled(false);
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

    // Same rule as the password watcher, evaluated when the code field changes.
    et_code.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() > 0
            && et_pwd.getText().toString().length() > 0
            && et_phone.getText().toString().length() > 0) {
          btn_register.setEnabled(true);
        } else {
          btn_register.setEnabled(false);
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

    // After each password edit, a toast is shown for every Chinese character found; the field text
    // is left as typed.
    et_pwd.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        String text = et_pwd.getText().toString();
        if (!TextUtils.isEmpty(text)) {
          StringBuffer sb = new StringBuffer();
          for (int i = 0; i < text.toCharArray().length; i++) {
            if (Utils.isChinese(text.charAt(i))) {
              showToast("密码不能包含中文字符");
            } else {
              sb.append(text.charAt(i));
            }
          }
        }
      }
    });

    /*
    用户触摸时键盘自动隐藏
     */
    mScroll.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard on touch down; returning false lets the ScrollView still handle the
        // touch and scroll.
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            break;
          default:
            break;
        }
        return false;
      }
    });
  }

  @Override protected void onStart() {
    //自动弹出键盘
    imm.showSoftInput(et_phone, InputMethodManager.SHOW_FORCED);
    super.onStart();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.register_button_getcode:
        final String judgePhoneNum = et_phone.getText().toString();
        // Requires at least 11 characters, and Utils.dealPhoneNum must return non-null, before any
        // network call is made.
        if (!TextUtils.isEmpty(judgePhoneNum) && judgePhoneNum.length() >= 11) {
          String phone_no = Utils.dealPhoneNum(judgePhoneNum);
          if (phone_no == null) {
            showToast("请输入正确的手机号");
            return;
          }
          Map<String, String> judegParams = new HashMap<>();
          // The raw field text is sent to the existence check, not the dealPhoneNum result.
          judegParams.put("mobile", judgePhoneNum);
          mManager.isMobileExist(mContext, judegParams, new BaseActiDatasListener<Res4PhoneExists>() {
            @Override public void onError(Call call, Exception e) {
              showToast(getString(R.string.temps_network_timeout));
              Log.d(TAG, "onError() called with: " + "var1 = [" + call + "], var2 = [" + e + "]");
              // A failed existence check sends no SMS; the submit button is enabled and its text
              // set to opaque white.
              btn_register.setEnabled(true);
              btn_register.setTextColor(0xFFFFFFFF);
            }

            @Override public void onSucces(Res4PhoneExists response) {
              Log.d(TAG, "onSucces() called with: " + "var1 = [" + response + "]");
              // Code 200 with value true means the number is already registered, so login is
              // offered instead of a code; any other response goes on to senSMS.
              if (response.code == 200 && response.value) {
                Dialog4Common.Builder builder = new Dialog4Common.Builder(Activity4Register.this);
                builder.setTitle("该手机号已被注册，是否现在登录？");
                builder.setSureButton("确定", new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    Activity4Login.getInstance(Activity4Register.this);
                    finish();
                  }
                });

                builder.create().show();
              } else {
                senSMS(judgePhoneNum);
              }
            }
          });
        } else {
          showToast("请输入正确的手机号");
        }
        break;
      case R.id.register_button_submit:
        // Checks run in order and stop at the first failure: empty phone, empty code, empty
        // password, phone rejected by dealPhoneNum, Chinese characters, length outside 6 to 16,
        // Utils.isValidPassWord, then the unchecked terms box.
        String temp_phone_num = et_phone.getText().toString();
        if (TextUtils.isEmpty(temp_phone_num)) {
          showToast(getString(R.string.temps_empty_phonenum));
          return;
        }
        String captcha = et_code.getText().toString();
        if (TextUtils.isEmpty(captcha)) {
          showToast(getString(R.string.temps_empty_captchadesc));
          return;
        }
        final String pwd = et_pwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
          showToast(getString(R.string.temps_empty_pwd));
          return;
        }
        phoneNum = Utils.dealPhoneNum(et_phone.getText().toString());
        if (TextUtils.isEmpty(phoneNum)) {
          showToast(getString(R.string.temps_error_phonenum));
          return;
        }
        boolean isTrue = checkString(pwd);
        if (!isTrue) {
          showToast(getString(R.string.temps_error_pwd));
          return;
        }
        // Length is counted in chars; for example, 5 or 17 fail while 6 and 16 pass.
        if (pwd.length() < 6 || pwd.length() > 16) {
          showToast(getString(R.string.temps_pwd_length));
          return;
        }
        boolean psw_validate = Utils.isValidPassWord(pwd);
        if (!psw_validate) {
          showToast("密码应为6-16位数字和字母组合");
          return;
        }
        if(!cb_Terms.isChecked()){
          showToast("您还没有接受《鸣鹿用户注册协议》、《隐私政策》");
          return;
        }


        // The loading dialog stays up across registration and the follow-up login; each exit path
        // below dismisses it.
        showLoadingDialog();
        Params4AlterPwd params = new Params4AlterPwd();
        params.mobile = phoneNum;
        params.pwdEnc = pwd;
        // The code is sent lowercased; for example, "AbC1" becomes "abc1".
        params.captchaDesc = captcha.toLowerCase();
        mManager.registerUser(mContext, params, new BaseActiDatasListener<BaseResponse>() {
          @Override public void onError(Call call, Exception e) {
            dismissLoadingDialog();
            Utils.showToast(Activity4Register.this, getString(R.string.temps_network_timeout));
            Log.d("register", String.valueOf(e.getMessage()));
          }

          @Override public void onSucces(BaseResponse response) {
            if (response.code == 200) {
              Utils.showToast(Activity4Register.this, "注册成功");

              // Logs in straight away with the phone number and password just registered; pwd is
              // final so this nested callback can read it.
              Params4CommonLogin params = new Params4CommonLogin();
              params.mobile = phoneNum;
              params.pwdEnc = pwd;
              params.type = 1;
              mManager.doLoginByUserPassword(mContext, params, new BaseActiDatasListener<Res4UserInfo>() {
                @Override public void onError(Call call, Exception e) {
                  dismissLoadingDialog();
                  Log.d(TAG, "onError() called with: " + "var1 = [" + call + "], var2 = [" + e.getMessage() + "]");
                  showToast(getString(R.string.temps_network_timeout));
                }

                @Override public void onSucces(Res4UserInfo bean) {
                  dismissLoadingDialog();
                  Log.d(TAG, "onSucces() called with: " + "var1 = [" + bean + "]");
                  if (bean.code == 200) {
                    // On a successful login the profile is cleared, the main activity is opened
                    // for the guide flow, and RESULT_OK is set before finishing.
                    Utils.clearProfile(mContext);
                    if (isGuide) {
                      Utils.openMainActivity(mContext);
                    }
                    setResult(RESULT_OK);
                    finish();
                  } else {
                    showToast(bean.desc);
                  }
                }
              });
            } else {
              dismissLoadingDialog();
              showToast(response.desc);
            }
            Log.d(TAG, "onSucces() called with: " + "var1 = [" + response + "]");
          }
        });
        break;
      case R.id.register_textview_terms_xieyi:
        // Both terms links open the in-app web view with a title and a URL from AppConstants.
        Bean4Webview bean = new Bean4Webview();
        bean.title = "鸣鹿用户注册协议";
        bean.url = AppConstants.WEB_XIEYI;
        Activity4Webview.getInstance(mContext, bean);
        break;
      case R.id.register_textview_terms_yinsi:
        Bean4Webview bean4Webview = new Bean4Webview();
        bean4Webview.title = "隐私政策";
        bean4Webview.url = AppConstants.WEB_ZHENGCE;
        Activity4Webview.getInstance(mContext, bean4Webview);
        break;
    }
  }

  /**
   * Requests an SMS code for the number; only a 200 response starts the countdown and, 200 ms
   * later, moves focus to the code field.
   */
  public void senSMS(String judgePhoneNum) {
    Params4SendSMS smsParams = new Params4SendSMS();
    smsParams.mobile = judgePhoneNum;
    showLoadingDialog();
    mManager.sendSMS(mContext, smsParams, new BaseActiDatasListener<BaseResponse>() {
      @Override public void onError(Call call, Exception e) {
        dismissLoadingDialog();
        showToast(getString(R.string.temps_network_timeout));
      }

      @Override public void onSucces(BaseResponse bean) {
        dismissLoadingDialog();
        if (bean.code == 200) {
          showToast("短信验证码已发送");
          mcdt.start();
          new Handler().postDelayed(new Runnable() {
            @Override public void run() {
              et_code.setFocusable(true);
              et_code.setFocusableInTouchMode(true);
              et_code.requestFocus();
            }
          }, 200);
        } else {
          showToast(bean.desc);
        }
      }
    });
  }

  // 验证是否不含中文字符
  public boolean checkString(String str) {
    // Matches only if no character lies in U+4E00 to U+9FA5, and {0,} also accepts the empty
    // string; for example, "abc123" passes, while any string with one such character fails.
    String reg = "^[^\u4E00-\u9FA5]{0,}$";
    return str.matches(reg);
  }

  /**
   * Inner class, so each tick can update btn_getcode directly.
   */
  class MyCountDownTimer extends CountDownTimer {
    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override public void onTick(long millisUntilFinished) {
      btn_getcode.setEnabled(false);
      btn_getcode.setTextColor(0xFF47A303);
      // Shows whole seconds left, because integer division truncates; for example, 59400 ms
      // becomes "59秒".
      btn_getcode.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override public void onFinish() {
      // Re-enables the button and offers a resend once the 60 seconds are up.
      btn_getcode.setEnabled(true);
      btn_getcode.setTextColor(0xFF47A303);
      btn_getcode.setText("重新获取");
    }
  }

  // 点返回键
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key reopens the main activity in the guide flow and then finishes; super.onKeyDown
    // still runs afterwards.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (isGuide) {
        Utils.openMainActivity(mContext);
      }
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }


  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancels the countdown so onTick stops updating views after the activity is destroyed.
    if (mcdt != null) {
      mcdt.cancel();
    }
  }

  /**
   * Entry from the guide flow; it sets From_Guide_Flag so that leaving or completing registration
   * opens the main activity.
   */
  public static void getInstance4Guide(Context mContext) {
    Intent intent = new Intent();
    intent.setClass(mContext, Activity4Register.class);
    intent.putExtra(From_Guide_Flag, true);
    mContext.startActivity(intent);
  }

  /**
   * Normal entry without the flag, so isGuide stays false.
   */
  public static void getInstance(Context mContext) {
    Intent intent = new Intent(mContext, Activity4Register.class);
    mContext.startActivity(intent);
  }
}
