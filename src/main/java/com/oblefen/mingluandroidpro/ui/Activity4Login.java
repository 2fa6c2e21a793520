/*
 * Login screen that swaps a password-login fragment and a code-login fragment in one container,
 * driven by two tab texts. The action bar's right title opens registration, and a successful
 * result from it closes this page. A Bean4UserInfo listener is registered in onCreate and removed
 * in onDestroy; it finishes the page on every user update, however the login happened.
 * addLayoutListener scrolls the root view so that a given view stays above the soft keyboard.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.BaseBean;
import com.oblefen.mingluandroidpro.bean.Bean4UserInfo;
import com.oblefen.mingluandroidpro.fragment.Fragment4CommonLogin;
import com.oblefen.mingluandroidpro.fragment.Fragment4QuickLogin;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;

import java.util.List;

/**
 * 登录：密码登录、验证码登录
 */
public class Activity4Login extends BaseActivity implements View.OnClickListener {

    /**
     * Tags let showLogin find fragments already added, including ones restored after recreation,
     * so each fragment is added at most once.
     */
    private static final String TAG_COMMON = "login_common";
    private static final String TAG_QUICK = "login_quick";
    /**
     * Lets onActivityResult tell the register screen's result apart.
     */
    private static final int REQUEST_REGISTER = 1;

    private View mRootView;
    private TextView mTvCommon;
    private TextView mTvQuick;
    /**
     * Kept so onDestroy can unregister the same instance that was registered.
     */
    private ManagerHelper.DataListener mUserListener;

    /**
     * 可能从非Activity的context调起
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4Login.class);
        // Needed because starting an activity from a non-Activity context without a new task
        // fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        registUserListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the manager would keep calling back into, and holding, a destroyed
        // activity.
        ManagerHelper.getInstance().unRegistDataListener(mUserListener);
    }

    /**
     * 从本页进入的任何途径（如忘记密码后注册）登录成功后关闭
     */
    private void registUserListener() {
        mUserListener = new ManagerHelper.DataListener() {
            @Override
            public void onUpdate(String id, BaseBean bean) {
                // 在本次登录回调之后关闭，本页自己的登录仍由其回调打开主界面
                mRootView.post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            public void onDelete(String id, BaseBean bean) {

            }

            @Override
            public void onAdd(List<? extends BaseBean> beans) {

            }
        };
        // Only user-info updates matter here; onDelete and onAdd do nothing.
        ManagerHelper.getInstance().registDataListener(Bean4UserInfo.class, mUserListener);
    }

    private void initView() {
        actionBarTitle.setText("登录");
        actionBarRightTitle.setText("注册");
        actionBarRightTitle.setVisibility(View.VISIBLE);
        actionBarRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, Activity4Register.class), REQUEST_REGISTER);
            }
        });
        mRootView = findViewById(R.id.login_root);
        mTvCommon = (TextView) findViewById(R.id.login_tv_common);
        mTvQuick = (TextView) findViewById(R.id.login_tv_quick);
        mTvCommon.setOnClickListener(this);
        mTvQuick.setOnClickListener(this);
        // Password login is the tab shown on first open.
        showLogin(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv_common:
                showLogin(true);
                break;
            case R.id.login_tv_quick:
                showLogin(false);
                break;
        }
    }

    /**
     * @param isCommon true 密码登录，false 验证码登录
     */
    private void showLogin(boolean isCommon) {
        // The selected state marks which tab text is active.
        mTvCommon.setSelected(isCommon);
        mTvQuick.setSelected(!isCommon);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // First tap on the code tab adds Fragment4QuickLogin and hides the password fragment;
        // later taps only show and hide, so typed input survives switching.
        Fragment common = fm.findFragmentByTag(TAG_COMMON);
        Fragment quick = fm.findFragmentByTag(TAG_QUICK);
        if (isCommon) {
            if (quick != null) {
                ft.hide(quick);
            }
            if (common == null) {
                ft.add(R.id.login_container, new Fragment4CommonLogin(), TAG_COMMON);
            } else {
                ft.show(common);
            }
        } else {
            if (common != null) {
                ft.hide(common);
            }
            if (quick == null) {
                ft.add(R.id.login_container, new Fragment4QuickLogin(), TAG_QUICK);
            } else {
                ft.show(quick);
            }
        }
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册成功后已自动登录
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * 软键盘弹出时把界面上移，使scrollToView不被遮挡
     */
    public void addLayoutListener(final View scrollToView) {
        // Each call adds another global layout listener on the root view.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                mRootView.getWindowVisibleDisplayFrame(rect);
                // Keyboard height is the root height minus the visible frame's bottom, e.g. 1920 −
                // 1100 = 820 px.
                int keyboardHeight = mRootView.getRootView().getHeight() - rect.bottom;
                // Gaps of 100 px or less are treated as no keyboard, as is a hidden target view.
                if (keyboardHeight > 100 && scrollToView.isShown()) {
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    // How far the view's bottom reaches below the visible area, e.g. top 1000 +
                    // height 150 − 1100 = 50 px more scroll.
                    int scrollHeight = location[1] + scrollToView.getHeight() - rect.bottom;
                    if (scrollHeight > 0) {
                        mRootView.scrollTo(0, mRootView.getScrollY() + scrollHeight);
                    }
                } else if (mRootView.getScrollY() != 0) {
                    mRootView.scrollTo(0, 0);
                }
            }
        });
    }
}
