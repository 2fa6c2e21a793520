/*
 * Contact-us screen with two rows. One opens the common-questions list. The other asks for the
 * phone-call permission through AndPermission and, once it is granted, shows a confirmation dialog
 * that passes a hotline number to the dialer. onViewClicked starts the request,
 * mPermissionListener receives the result and builds the dialog, and call builds the dial intent.
 */
package com.oblefen.mingluandroidpro.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.views.Dialog4Common;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class Activity4ContactUs extends BaseActivity {
    private static final String TAG = "Activity4ContactUs";

    /**
     * Request code passed to AndPermission and checked again in onSucceed; only this code leads to
     * the dialog.
     */
    private final int REQUEST_CODE_PERMISSION_SD = 100;
    @BindView(R.id.contactus_easy_question)
    RelativeLayout mContactusEasyQuestion;
    @BindView(R.id.contactus_customer)
    RelativeLayout mContactusCustomer;


    public static void newInstance(Context context) {
        Intent intent = new Intent(context, Activity4ContactUs.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);
        actionBarTitle.setText("联系我们");
    }

    /**
     * One handler serves both rows and branches on the clicked view's id.
     */
    @OnClick({R.id.contactus_easy_question, R.id.contactus_customer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contactus_easy_question:
                //常见问题
                Activity4CommonProblem.getInstance(this);
                break;
            case R.id.contactus_customer:
                //客服热线

                AndPermission.with(this)
                        .requestCode(REQUEST_CODE_PERMISSION_SD)
                        .permission(Manifest.permission.CALL_PHONE)
                        .callback(mPermissionListener)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                AndPermission.rationaleDialog(mContext, rationale).show();
                            }
                        })
                        .start();
                break;
        }
    }

    /**
     * Kept in a field so that each request reuses the same listener; onFailed only reports the
     * denial with a toast.
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_SD: {
                    Dialog4Common.Builder b = new Dialog4Common.Builder(mContext);
                    b.setTitle("7*12小时客服热线");
                    b.setMessage("服务时间为早8:00——晚20:00");
                    b.setStr_cancel("暂不需要");
                    b.setSureButton("立即拨打", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String phoneNum = "4000000000";
                            call(phoneNum);
                        }
                    });
                    Dialog4Common d = b.create();
                    d.show();
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            showToast("申请拨打电话权限失败");
        }
    };

    /**
     * ACTION_DIAL opens the dialer with "tel:" plus the digits filled in, and the user still
     * presses call there.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The NEW_TASK flag starts the dialer activity in a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
