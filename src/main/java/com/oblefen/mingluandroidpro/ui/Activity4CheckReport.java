/*
 * Shows a health report menu with three rows bound by ButterKnife. Tapping a row shows a toast,
 * and only the first row also opens the report detail screen.
 */
package com.oblefen.mingluandroidpro.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;

public class Activity4CheckReport extends BaseActivity {

    @BindView(R.id.check_report_ll_siweibi)
    LinearLayout ll_siweibi;
    @BindView(R.id.check_report_ll_feiai)
    LinearLayout ll_feiai;
    @BindView(R.id.check_report_ll_ctc)
    LinearLayout ll_ctc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity4_check_report);
        // bind must follow setContentView so that the three row views exist when the fields and
        // the click method are attached.
        ButterKnife.bind(this);
        actionBarTitle.setText("健康报告");
    }

    @OnClick({R.id.check_report_ll_siweibi, R.id.check_report_ll_feiai, R.id.check_report_ll_ctc})
    public void onViewClicked(View view) {
        // One handler serves all three row ids. The second and third cases only show a toast and
        // open nothing.
        switch (view.getId()) {
            case R.id.check_report_ll_siweibi:
                showToast("跳转思维必界面");
                Activity4CheckReportDetail.getInstance(this);
                break;
            case R.id.check_report_ll_feiai:
                showToast("跳转肺癌界面");

                break;
            case R.id.check_report_ll_ctc:
                showToast("跳转ctc界面");

                break;
        }
    }
}
