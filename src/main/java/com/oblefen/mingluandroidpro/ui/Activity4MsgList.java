/*
 * Lists the current user's leave-message questions with their reply state, opens the detail screen
 * for a question that has replies, and starts a new message from the button. onCreate binds the
 * views and builds the adapter once. onResume reloads the list each time the screen returns to the
 * front, so a message left on another screen shows up on return. A load either replaces mDatas and
 * refreshes the adapter or switches to the empty view.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseQuickAdapter;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4LeaveMsgQes;
import com.oblefen.mingluandroidpro.bean.params.Params4GetLeaveMsgList;
import com.oblefen.mingluandroidpro.bean.response.Res4LeaveMsgList;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4PersonInfor;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Activity4MsgList extends BaseActivity {

    private static final String TAG = "Activity4MsgList";
    @BindView(R.id.msglist_recycleview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.msglist_btn_leavemsg)
    TextView mTv_LeaveMsg;
    @BindView(R.id.msglist_empty)
    LinearLayout mLy_Empty;
    private Mana4PersonInfor mManager;
    private List<Bean4LeaveMsgQes> mDatas = new ArrayList<>();
    private QuickAdapter<Bean4LeaveMsgQes> mAdapter;

    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4MsgList.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msglist);
        ButterKnife.bind(this);


        initView();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list after returning from the
        // leave-message or detail screens.
        initData();
    }

    private void initData() {
        Params4GetLeaveMsgList params = new Params4GetLeaveMsgList();
        params.leaveid = Utils.getUserInfo(mContext).userId;
        mManager.GetLeaveMsgList(mContext, params, new BaseActiDatasListener<Res4LeaveMsgList>() {
            @Override
            public void onError(Call call, Exception bean) {
                dismissLoadingDialog();
                showToast(getResources().getString(R.string.temps_network_timeout));
            }

            @Override
            public void onSucces(Res4LeaveMsgList bean) {
                dismissLoadingDialog();


                // A non-200 code, missing data or an empty list all show the empty view; a network
                // error only shows a toast and leaves the current view as it was.
                if (bean == null || bean.code != 200 || bean.data == null || bean.data.size() == 0) {
                    showEmpty(true);
                    return;
                }

                showEmpty(false);
                // Clearing first makes repeated onResume loads replace the rows instead of
                // stacking duplicates.
                mDatas.clear();
                mDatas.addAll(bean.data);
                mAdapter.notifyDataSetChanged();
            }
        });

    }


    private void initView() {
        actionBarTitle.setText("我要留言");
        mManager = (Mana4PersonInfor) ManagerHelper.getInstance().getManager(Mana4PersonInfor.class);

        Utils.initXrecycleView(mContext, mRecyclerView);

        //        adapter
        mAdapter = new QuickAdapter<Bean4LeaveMsgQes>(mContext, R.layout.item_msglist, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper holder, Bean4LeaveMsgQes bean) {
                holder.setText(R.id.item_msglist_content, bean.content);
                holder.setText(R.id.item_msglist_time, bean.time);
                // With replies, the reply label turns green with "查看回复". Without replies, the read
                // dot is hidden and the label turns grey with "未回复". Both branches set text and
                // color, so a recycled row never keeps the other branch's look.
                if (bean.replyList != null && bean.replyList.size() > 0) {
                    // Status 1 hides the unread marker; any other value, such as 0, shows it.
                    if (bean.status == 1) {
                        holder.setVisible(R.id.item_msglist_readstate, false);
                    } else {
                        holder.setVisible(R.id.item_msglist_readstate, true);
                    }
                    TextView tv = (TextView) holder.getView(R.id.item_msglist_anstate);
                    tv.setText("查看回复");
                    tv.setTextColor(0xFF47A303);

                } else {
                    holder.setVisible(R.id.item_msglist_readstate, false);//没读的状态隐藏
                    holder.setText(R.id.item_msglist_anstate, "未回复");
                    holder.setTextColor(R.id.item_msglist_anstate, getResources().getColor(R.color.color_999));

                }
            }
        };

        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setAdapter(mAdapter);

        // only messages with replies open the detail screen
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(mDatas.get(position).replyList!=null && mDatas.get(position).replyList.size()>0){
                    Activity4MsgDetail.getInstance(mContext, mDatas.get(position));
                }

            }
        });


    }


    /**
     * Opens the leave-message screen; on return, onResume fetches the list again.
     */
    @OnClick(R.id.msglist_btn_leavemsg)
    public void onViewClicked() {
        Activity4LeaveMsg.getInstance(Activity4MsgList.this);
    }


    /**
     * Keeps exactly one of the empty view and the list visible.
     */
    private void showEmpty(boolean isShowEmpty) {
        if(isShowEmpty){
            mLy_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else {
            mLy_Empty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
