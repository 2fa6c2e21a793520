/*
 * Shows one leave-message question with its replies: the question's text and time sit in a header
 * view above a list of replies. The static launcher puts the question into the intent. onCreate
 * binds the views, then initView builds the header, the manager and the adapter, then initData
 * reads the question back. initData sends a status update for an unread question and fetches the
 * replies with getDetail. The replies are added to mDatas, the same list the adapter was built
 * over, and the list is reversed before the adapter is told to redraw.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4LeaveMsgAns;
import com.oblefen.mingluandroidpro.bean.Bean4LeaveMsgQes;
import com.oblefen.mingluandroidpro.bean.Bean4UserInfo;
import com.oblefen.mingluandroidpro.bean.params.Params4LeaveMsgStatus;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4LeaveMsgById;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4PersonInfor;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class Activity4MsgDetail extends BaseActivity {

    /**
     * Extra key shared by getInstance, which writes the question, and initData, which reads it
     * back.
     */
    private static final String INTENT_DETAIL = "INTENT_DETAIL";
        private static final String TAG = "Activity4MsgDetail";


    private QuickAdapter<Bean4LeaveMsgAns> mAdapter;
    /**
     * This one instance is handed to the adapter in initView, so replies must be added to it, not
     * to a new list, for notifyDataSetChanged to show them.
     */
    private List<Bean4LeaveMsgAns> mDatas = new ArrayList<>();




    private Mana4PersonInfor mManager;
    @BindView(R.id.msgdetail_listview)
    XRecyclerView mRecyclerView;
    private TextView mMTvcontent;
    private TextView mMTvtime;
    private Bean4UserInfo mUserInfo;

    /**
     * The bean goes in as an extra and comes back through getSerializableExtra, so it has to
     * survive serialization.
     */
    public static void getInstance(Context context, Bean4LeaveMsgQes bean4LeaveMsgQes) {
        Intent intent = new Intent(context, Activity4MsgDetail.class);
        intent.putExtra(INTENT_DETAIL, bean4LeaveMsgQes);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        // Binding must come first: initView adds a header to mRecyclerView and sets its adapter,
        // and that field is only injected here.
        ButterKnife.bind(this);
        // initView must run before initData, which writes into the header text views and, through
        // getDetail and updateStatus, uses mManager; initView assigns all three.
        initView();
        initData();
    }



    private void initData() {
        mUserInfo = Utils.getUserInfo(mContext);
        Bean4LeaveMsgQes mBean4LeaveMsgQes = (Bean4LeaveMsgQes) getIntent().getSerializableExtra(INTENT_DETAIL);

        // The header carries the question itself; the rows below carry only its replies.
        mMTvcontent.setText(mBean4LeaveMsgQes.content);
        mMTvtime.setText(mBean4LeaveMsgQes.time);

        Params4LeaveMsgStatus params = new Params4LeaveMsgStatus();
        // With no stored user info the requests still go out, with leaveid 0.
        if (mUserInfo == null) {
            params.leaveid = 0;
        } else {
            params.leaveid = mUserInfo.userId;
        }
        params.id = mBean4LeaveMsgQes.id;
        // Only status 0 triggers the update; the update and the detail request are sent back to
        // back without waiting on each other.
        if (mBean4LeaveMsgQes.status == 0) {//更新状态（只更新没读的）
            updateStatus(params);
        }


        getDetail(params);


    }

    /**
     * Any failure shows the network timeout toast, including a reply whose code is not 200, so the
     * user sees the same message for every kind of error.
     */
    private void getDetail(Params4LeaveMsgStatus params) {
        showLoadingDialog();
        mManager.GetLeaveMessageById(mContext, params, new BaseActiDatasListener<Res4LeaveMsgById>() {
            @Override
            public void onError(Call call, Exception bean) {
                dismissLoadingDialog();
                showToast(getResources().getString(R.string.temps_network_timeout));

            }

            @Override
            public void onSucces(Res4LeaveMsgById bean) {
                dismissLoadingDialog();
                if (bean == null || bean.code != 200) {
                    showToast(getResources().getString(R.string.temps_network_timeout));
                } else {
                    // Appends the replies and then reverses the whole list, so the server's order
                    // is shown last first: replies [a, b, c] display as c, b, a.
                    mDatas.addAll(bean.data.replyList);
                    Collections.reverse(mDatas);
                    mAdapter.notifyDataSetChanged();
                }


            }
        });
    }

    /**
     * Sent without a loading dialog; an error is dropped silently and success is only logged.
     */
    private void updateStatus(Params4LeaveMsgStatus params) {
        //更新状态
        mManager.UpdateLeaveMsgStatus(mContext, params, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception bean) {

            }

            @Override
            public void onSucces(BaseResponse bean) {
                Log.d(TAG, "onSucces() called with: bean = [" + bean + "]");
            }
        });
    }





    private void initView() {
        actionBarTitle.setText("我要留言");
        mManager = (Mana4PersonInfor) ManagerHelper.getInstance().getManager(Mana4PersonInfor.class);
        // Inflated with no parent, so it reaches the screen only through addHeaderView below.
        View headerView = View.inflate(mContext, R.layout.header_msgdetail, null);  //头布局

        mMTvcontent = (TextView) headerView.findViewById(R.id.tvcontent);
        mMTvtime = (TextView) headerView.findViewById(R.id.tvtime);

        mRecyclerView.addHeaderView(headerView);

        Utils.initXrecycleView(mContext, mRecyclerView);

        // Each reply row shows just its content and time.
        mAdapter = new QuickAdapter<Bean4LeaveMsgAns>(mContext, R.layout.item_msgdetail, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper holder, Bean4LeaveMsgAns bean) {
                holder.setText(R.id.msggdetail_content, bean.content);
                holder.setText(R.id.msggdetail_time, bean.time);
            }
        };

        // Refresh and load-more are off because the screen shows the single reply set fetched once
        // in initData.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setFootViewInvisible();
        mRecyclerView.setAdapter(mAdapter);


    }


}
