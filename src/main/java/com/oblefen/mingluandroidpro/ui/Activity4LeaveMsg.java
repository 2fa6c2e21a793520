/*
 * Lets the user write a message of at most 400, counted by Utils.getLength, and submit it with the
 * action-bar save button. A text watcher keeps mContent, the counter and the button state in step
 * with the edit box. The click handler makes sure a profile is available and fetches one from the
 * server when no cached copy exists, then updateLeaveMsg sends the message with the buyer's id,
 * name and mobile. A single loading dialog covers that whole chain and is closed in whichever
 * callback ends it, and a successful submit closes the screen.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.params.Params4LeaveMsg;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4PersonInfor;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;

import okhttp3.Call;

public class Activity4LeaveMsg extends BaseActivity {

    private static final String TAG = "Activity4LeaveMsg";

    @BindView(R.id.edit_content)
    EditText mEditContent;

    @BindView(R.id.tv_total)
    TextView mTvTotal;

    /**
     * Serves both the profile fetch and the message submit.
     */
    private Mana4PersonInfor mManager;
    /**
     * Copy of the edit text, refreshed on every change; the click handler reads it instead of the
     * view.
     */
    private String mContent = "";
    /**
     * Set from the cache or from the server before updateLeaveMsg runs, which reads its buyer.
     */
    private Res4GetPersonInfor profile;

    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4LeaveMsg.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_msg);

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        actionBarTitle.setText("留言");
        // Save starts visible but disabled and grey; only the text watcher below can enable it.
        actionBarRightTitle.setVisibility(View.VISIBLE);
        actionBarRightTitle.setEnabled(false);
        actionBarRightTitle.setTextColor(Color.parseColor("#CCCCCC"));
        actionBarRightTitle.setText("保存");
        setRightTitleEnable(false);

        mManager = (Mana4PersonInfor) ManagerHelper.getInstance().getManager(Mana4PersonInfor.class);

        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String content = mEditContent.getText().toString();
                mContent = content;
                // Length comes from Utils.getLength, not String.length, and is the value checked
                // against 400 and shown in the counter.
                int leng = Utils.getLength(content);
                // Blank or whitespace-only text, or a length over 400, disables save; with 401 the
                // button turns grey and the counter reads 401/400 in red.
                if (TextUtils.isEmpty(content.trim()) || leng > 400) {
                    actionBarRightTitle.setEnabled(false);
                    actionBarRightTitle.setTextColor(Color.parseColor("#CCCCCC"));
                } else {
                    actionBarRightTitle.setEnabled(true);
                    actionBarRightTitle.setTextColor(Color.parseColor("#FFFFFF"));

                }

                if (leng > 400) {
                    mTvTotal.setTextColor(Color.parseColor("#FF5050"));
                } else {
                    mTvTotal.setTextColor(Color.parseColor("#666666"));
                }
                mTvTotal.setText(leng + "/400");

            }
        });

        actionBarRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank text is rejected again at click time, so nothing is sent and no dialog
                // appears.
                if (!TextUtils.isEmpty(mContent.trim())) {
                    showLoadingDialog();
                    // The cached profile is read again on every click, so a later cache is picked
                    // up.
                    profile = Utils.getProfile(mContext);
                    if (profile == null) {
                        // No cached profile: fetch it first. On success the dialog stays open,
                        // because updateLeaveMsg closes it.
                        mManager.getData4PersonInfor(mContext, new BaseActiDatasListener<Res4GetPersonInfor>() {
                            @Override
                            public void onError(Call call, Exception e) {
                                dismissLoadingDialog();
                                showToast("网络超时，请重试");
                            }

                            @Override
                            public void onSucces(Res4GetPersonInfor bean) {
                                // A non-200 reply ends the chain and shows the server's desc text.
                                if (bean.code == 200) {
                                    profile = bean;
                                    updateLeaveMsg();
                                } else {
                                    dismissLoadingDialog();
                                    showToast(bean.desc);
                                }
                            }
                        });
                    } else {
                        updateLeaveMsg();
                    }
                }
            }
        });
    }

    /**
     * Sends mContent with the buyer's details; profile and its buyer must already be set. The
     * dialog opened by the click is closed here in every outcome.
     */
    private void updateLeaveMsg() {
        Params4LeaveMsg params = new Params4LeaveMsg();
        params.content = mContent;
        // The numeric userId is sent as a string in leaveid.
        params.leaveid = String.valueOf(profile.buyer.userId);
        params.username = profile.buyer.userName;
        params.userphone = profile.buyer.mobile;

        mManager.UpdateLeaveMsg(mContext, params, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast(getResources().getString(R.string.temps_network_timeout));
            }

            @Override
            public void onSucces(BaseResponse bean) {
                dismissLoadingDialog();
                if (bean.code == 200) {
                    // Only a 200 reply closes the screen; any other reply keeps the text so the
                    // user can edit it and send again.
                    finish();
                } else if (bean.code == 5000) {
                    showToast("暂不支持特殊字符");
                } else {
                    showToast("提交失败，请重试");
                }
            }
        });
    }

}
