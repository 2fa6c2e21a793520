/*
 * Lets the user rate and review one order: getInstance passes the order id, onCreate wires the
 * rating bar, text box and submit button, and submit sends the score and trimmed text through
 * Mana4OrderList.comment. The loading dialog is shown before the request and dismissed in both the
 * error and the success callback; on code 200 the activity sets RESULT_OK and finishes, and
 * otherwise it shows the server's desc.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.params.Params4Comment;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4OrderList;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import okhttp3.Call;

/**
 * 订单评价
 */
public class Activity4Comment extends BaseActivity {

    private static final String TAG = Activity4Comment.class.getSimpleName();
    private static final String ORDER_ID = "orderId";
    private RatingBar mRatingBar;
    private EditText mEtContent;
    private Mana4OrderList mMana4OrderList;
    private String mOrderId;

    public static void getInstance(Context context, String orderId) {
        Intent intent = new Intent(context, Activity4Comment.class);
        intent.putExtra(ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        actionBarTitle.setText("评价");
        mOrderId = getIntent().getStringExtra(ORDER_ID);
        // The manager is looked up by class from ManagerHelper and cast; it has to be set here
        // before submit can run.
        mMana4OrderList = (Mana4OrderList) ManagerHelper.getInstance().getManager(Mana4OrderList.class);
        mRatingBar = (RatingBar) findViewById(R.id.comment_rating);
        mEtContent = (EditText) findViewById(R.id.comment_et_content);
        findViewById(R.id.comment_btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String content = mEtContent.getText().toString().trim();
        // Text made only of whitespace is empty after trim, so it is rejected with a toast and no
        // request is sent.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评价内容");
            return;
        }
        Params4Comment params = new Params4Comment();
        params.orderId = mOrderId;
        // getRating returns a float and the cast truncates it: 3.5 stars is sent as 3.
        params.score = (int) mRatingBar.getRating();
        params.content = content;
        showLoadingDialog();
        mMana4OrderList.comment(mContext, params, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "comment onError: " + e);
                dismissLoadingDialog();
                // Any request error is reported as a network timeout, whatever the exception is.
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(BaseResponse bean) {
                dismissLoadingDialog();
                if (bean != null && bean.code == 200) {
                    showToast("评价成功");
                    setResult(RESULT_OK);
                    finish();
                } else if (bean != null) {
                    showToast(bean.desc);
                }
            }
        });
    }
}
