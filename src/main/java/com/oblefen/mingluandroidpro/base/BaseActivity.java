/*
 * Base activity that registers itself with a global activity manager for its lifetime, creates a
 * loading dialog and colors the status bar. Its setContentView places each page inside a shared
 * title-bar layout and exposes that bar's views as fields. Subclasses must call
 * setContentView(int) before using the title-bar fields or setRightTitleEnable, because only that
 * overload fills them.
 */
package com.oblefen.mingluandroidpro.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.utils.GlobalActivityManageUtil;
import com.oblefen.mingluandroidpro.views.CustomToast;
import com.oblefen.mingluandroidpro.views.loadingview.LoadingDialog;

/**
 * 类描述: Activity基础类，页面布局放在统一的标题栏下面
 */
public class BaseActivity extends FragmentActivity {

    protected Context mContext;
    private LoadingDialog mLoadingDialog;

    /** 标题栏 */
    public View actionbarView;
    public TextView actionBarTitle;
    /** 标题栏右侧文字，默认隐藏 */
    public TextView actionBarRightTitle;
    /** 返回，默认关闭页面 */
    public View actionBarLeftArrow;
    /** 标题栏右侧更多按钮，默认隐藏 */
    public View actionbarMoreOperations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The matching remove runs in onDestroy, so a subclass overriding onDestroy must still
        // call super to leave the manager.
        GlobalActivityManageUtil.getInstance().addActivity(this);
        // The dialog exists only after this line, so showLoadingDialog called before onCreate
        // would hit a null dialog.
        mLoadingDialog = new LoadingDialog(this);
        // setStatusBarColor exists from API 21 on, so older devices keep the default color, and
        // full-screen pages skip this step.
        if (!isFullScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.barcolor));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The wrapper is inflated without a parent, and the page layout is then inflated straight
        // into its base_content container with attachToRoot set to true.
        View root = getLayoutInflater().inflate(R.layout.base_title_bar, null);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) root.findViewById(R.id.base_content), true);
        super.setContentView(root);
        // These fields are set only by this int overload; the setContentView(View) overloads are
        // not overridden, so using them leaves the fields null.
        actionbarView = root.findViewById(R.id.base_title_bar);
        actionBarTitle = (TextView) root.findViewById(R.id.base_title_text);
        actionBarRightTitle = (TextView) root.findViewById(R.id.base_title_right);
        actionBarLeftArrow = root.findViewById(R.id.base_title_left);
        actionbarMoreOperations = root.findViewById(R.id.base_title_more);
        // The back arrow closes the page by default, and a subclass can replace this listener to
        // do something else.
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 全屏页面（闪屏、引导）重写返回 true，不设置状态栏颜色
     */
    public boolean isFullScreen() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    /**
     * 标题栏右侧文字可用/不可用（置灰）
     */
    public void setRightTitleEnable(boolean enable) {
        // Disabling also greys the text from white to #CCCCCC, since setEnabled alone does not
        // change the color here.
        actionBarRightTitle.setEnabled(enable);
        actionBarRightTitle.setTextColor(Color.parseColor(enable ? "#FFFFFF" : "#CCCCCC"));
    }

    public void showToast(String content) {
        new CustomToast(this).makeText(content);
    }

    public void showToast(int content) {
        new CustomToast(this).setText(content);
    }

    public void showLoadingDialog() {
        // Skips showing while the activity is finishing or while the dialog is already up, so
        // repeated calls show only one dialog.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // The null check covers a call made before onCreate has created the dialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is removed and destroyed, so it does not
        // stay attached to a destroyed window.
        dismissLoadingDialog();
        GlobalActivityManageUtil.getInstance().remove(this);
        super.onDestroy();
    }
}
