/*
 * Settings screen with three actions: opening password change, opening the about screen, and
 * logging out after confirmation. init finds the three views and routes their clicks to onClick,
 * which switches on the view id. Confirming logout removes the stored user through ManagerHelper,
 * cancels the token heartbeat alarm and clears the stored user, profile and WeChat data. It keeps
 * the saved login name but drops its password, then closes the tracked activities and opens the
 * main entry screen.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4LoginNameAndPsd;
import com.oblefen.mingluandroidpro.bean.Bean4UserInfo;
import com.oblefen.mingluandroidpro.manage.Mana4RefreshToken;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.GlobalActivityManageUtil;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.views.Dialog4Common;

/**
 * @ClassName: Activity4Setting
 * @Description: 设置
 */

public class Activity4Setting extends BaseActivity implements View.OnClickListener{

    /**修改密码**/
    private RelativeLayout rl_password;

    /**关于**/
    private RelativeLayout rl_about;

    /**退出按钮**/
    private TextView btn_exit;

    /**
     * Plain launch with no extras and no result expected.
     */
    public static void getInstance(Context context){
        Intent intent = new Intent(context,Activity4Setting.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
    }

    private void init(){
        actionBarTitle.setText("设置");
        // Hides the action bar's extra-operations control on this screen.
        actionbarMoreOperations.setVisibility(View.GONE);
        rl_password = (RelativeLayout)findViewById(R.id.setting_relativelayout_alter_password);
        rl_about = (RelativeLayout)findViewById(R.id.setting_relativelayout_about);
        btn_exit = (TextView)findViewById(R.id.setting_button_exit);

        rl_password.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_relativelayout_alter_password://修改密码
                Intent intent_password = new Intent(this, Activity4AlterPassword.class);
                startActivity(intent_password);
                break;
            case R.id.setting_relativelayout_about://关于
                Activity4AboutObleFen.getInstance(mContext);
                break;
            case R.id.setting_button_exit://退出
                // The loading dialog is dismissed right after the confirmation dialog is shown, so
                // it is visible only while that dialog is built.
                showLoadingDialog();
                //退出当前用户
                final Dialog4Common dialog=new Dialog4Common.Builder(mContext).setTitle("确定退出登录?")
                        .setStr_cancel("取消")
                        .setSureButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Read before the clears below, because its userId is the key for
                                // the delete notification.
                                Bean4UserInfo userInfo= Utils.getUserInfo(mContext);

                                // Notifies the managers of the deletion, with the user id turned
                                // into a string key and the user object itself.
                                ManagerHelper.getInstance().notifyDelete(Bean4UserInfo.class,""+ userInfo.userId,userInfo);

                                Mana4RefreshToken refreshToken = (Mana4RefreshToken) ManagerHelper.getInstance().getManager(Mana4RefreshToken.class);
                                // Cancels the heartbeat alarm held by the token manager before the
                                // user data is removed.
                                refreshToken.cancalHeartBeatAlarm();

                                Utils.clearUserInfo(mContext);
                                Utils.clearProfile(mContext);
                                // 清除保存的登录密码
                                Bean4LoginNameAndPsd loginNameAndPsd = Utils.getLoginNameAndPsd(mContext);
                                if (loginNameAndPsd != null) {
                                    loginNameAndPsd.password = null;
                                }
                                // The entry is written back with its password removed, so the
                                // saved login name remains for the next login.
                                Utils.setLoginNameAndPsd(mContext, loginNameAndPsd);
                                //清除微信登录信息
                                Utils.clearWeixinOauth(mContext);
                                Utils.clearWeixinProfile(mContext);
                                //跳转
                                GlobalActivityManageUtil.getInstance().exit();
                                Activity4MainEnter.getInstance(mContext, null);
                            }
                        }).create();
                dialog.show();
                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }
}
