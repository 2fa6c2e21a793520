/*
 * Shows an about screen with a name and version label, a row that opens the registration agreement
 * and a row that checks for updates. The agreement row opens Activity4Webview with a fixed title
 * and AppConstants.WEB_XIEYI. The update row shows a loading dialog and asks Mana4LoginOrRegister
 * for update info. Both callbacks dismiss that dialog. They then show a toast for an error, a
 * non-200 code or no upgrade; otherwise they build a Dialog4Common whose buttons depend on
 * upgradeType.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4Webview;
import com.oblefen.mingluandroidpro.bean.response.Res4UpdateInfo;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4LoginOrRegister;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.AppUtils;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.constant.AppConstants;
import com.oblefen.mingluandroidpro.views.Dialog4Common;

import okhttp3.Call;

/**
 * usage: 关于
 */
public class Activity4AboutObleFen extends BaseActivity {
    private static final String TAG = Activity4AboutObleFen.class
            .getSimpleName();
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvCheckUpdate)
    TextView mTvCheckUpdate;

    private Mana4LoginOrRegister mManager;

    /**
     * 跳转方法
     *
     * @param mContext 上下文
     */
    public static void getInstance(Context mContext) {
        Intent i = new Intent(mContext, Activity4AboutObleFen.class);
        mContext.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutminglu);

        // Binding must run after setContentView so the @BindView fields are filled before initView
        // writes to them.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        actionBarTitle.setText("关于云杉生活");

        // initUpdate reuses the manager fetched here, so initView must run before any tap on the
        // update row; onCreate guarantees that order.
        mManager = ManagerHelper.getInstance().getManager(Mana4LoginOrRegister.class);

        String versionName = AppUtils.getVersionName(mContext);
        mTvName.setText("云杉生活 V1.0.0");

        int versionCode = AppUtils.getVersionCode(mContext);

        Log.d(TAG, "initView() called versionName:" + versionName + "  versionCode:" + versionCode);

        mTvCheckUpdate.setText("V1.0.0");
    }

    @OnClick({R.id.ly_useragreement, R.id.ly_update})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ly_useragreement:
                Bean4Webview mBean = new Bean4Webview();
                mBean.title = "云杉用户注册协议";
                mBean.url = AppConstants.WEB_XIEYI;
                Activity4Webview.getInstance(mContext, mBean);
                break;
            case R.id.ly_update:
                // The loading dialog shown here is dismissed in both onError and onSucces of the
                // request that initUpdate starts.
                showLoadingDialog();

                initUpdate();

                break;
            default:
                break;
        }
    }

    private void initUpdate() {

        mManager.getAppUpdateInfo(mContext, new BaseActiDatasListener<Res4UpdateInfo>() {
            @Override
            public void onError(Call call, Exception exception) {
                dismissLoadingDialog();
                Log.d(TAG, "onError() called with: " +
                        "var1 = [" + call + "]" + ", var2 = [" + exception + "]");

                // Any failure in the request is reported as a network timeout, whatever exception
                // arrived.
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(final Res4UpdateInfo bean) {
                dismissLoadingDialog();
                Log.d(TAG, "onSucces() called with: " +
                        "var1 = [" + bean.code + bean.desc + bean.toString() + "]");


                int code = bean.code;
                // Only code 200 goes on to inspect upgradeInfo; any other code shows the
                // check-failed string instead.
                if (code == 200) {

                    if (bean.upgradeInfo == null) {
                        showToast("当前已为最新版本");
                    } else {
                        // A missing upgradeInfo and upgradeType 0 both end in the same up-to-date
                        // toast; any other type value opens the dialog.
                        if (bean.upgradeInfo.upgradeType == 0) {
                            //无更新
                            showToast("当前已为最新版本");
                        } else {
                            //有更新
                            Dialog4Common.Builder builder = new Dialog4Common.Builder(Activity4AboutObleFen.this);
                            builder.setTitle("发现新版本");

                            // Joins the semicolon-separated description with line breaks after a
                            // single leading space, e.g. "Fix A;Fix B" becomes " Fix A\nFix B"; no
                            // line break follows the last part.
                            String[] strs = bean.upgradeInfo.upgradeDesc.split(";");
                            StringBuilder sb = new StringBuilder();
                            sb.append(" ");
                            for (int i = 0; i < strs.length; i++) {
                                sb.append(strs[i].toString());
                                if (i != strs.length - 1) {
                                    sb.append("\n");
                                }
                            }
                            builder.setMessage(sb.toString());
                            builder.setSureButton("立即更新", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The URL is read from the final response captured by this
                                    // listener, so the button still works after onSucces has
                                    // returned.
                                    Utils.toDownload(Activity4AboutObleFen.this, bean.upgradeInfo.url);
                                }
                            });

                            builder.setStr_cancel("下次再说");
                            //  1 ，  提示，不强制更新
                            //  2 ，  只能更新
                            if (2 == bean.upgradeInfo.upgradeType) {
                                // For type 2 the message is set a second time to a fixed warning,
                                // the cancel button is hidden and setOnKeyBack(false) is applied,
                                // leaving the update button as the dialog's only choice.
                                builder.setMessage("如果不更新，将无法正常使用");
                                builder.setCancelBtnGone();
                                builder.setOnKeyBack(false);

                            }

                            builder.create().show();

                        }
                    }
                } else {

                    showToast(R.string.activity_about_check_fail);
                }
            }
        });

    }
}
