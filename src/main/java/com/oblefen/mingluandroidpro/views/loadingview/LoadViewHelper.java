/*
 * Swaps a content view, in place within its parent, for a single state layout that shows either a
 * loading indicator or a message with an optional action button. restore() swaps the content back.
 * The state layout is inflated on first use and then reused. Every state method fills it in
 * showState, and showLayout then exchanges whichever view is current at the same child index. If
 * the current view has no parent, nothing is swapped.
 */
package com.oblefen.mingluandroidpro.views.loadingview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;

/**
 * action: 把内容 View 在其父布局中替换为 加载中/出错/空数据 的状态布局，restore() 换回内容
 */

public class LoadViewHelper {

    private View mContentView;
    private View mCurrentView;
    private View mStateView;
    private View mProgress;
    private TextView mTvMsg;
    private TextView mTvAction;

    public LoadViewHelper(View contentView) {
        this.mContentView = contentView;
        this.mCurrentView = contentView;
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String msg) {
        showState(true, msg, null, null);
    }

    public void showError(final View.OnClickListener retry) {
        showState(false, "网络不给力，请检查网络后重试", "重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // restore() runs before the retry callback, so the content is back in place when
                // the retry starts, and the retry may then show loading again.
                restore();
                if (null != retry) {
                    retry.onClick(v);
                }
            }
        });
    }

    // showButton: 是否显示操作按钮
    public void showEmpty(boolean showButton, String msg, View.OnClickListener listener) {
        showState(false, msg, showButton ? "刷新" : null, listener);
    }

    public void showEmpty(boolean showButton, View.OnClickListener listener) {
        showEmpty(showButton, "暂无数据", listener);
    }

    public void showEmpty4Address(View.OnClickListener listener) {
        showState(false, "您还没有收货地址", "添加收货地址", listener);
    }

    public void showEmptyGoods(View.OnClickListener listener) {
        showState(false, "暂无商品", "刷新", listener);
    }

    public void showEmpty4Order() {
        showState(false, "您还没有相关的订单", null, null);
    }

    public void restore() {
        showLayout(mContentView);
    }

    private void showState(boolean loading, String msg, String action, View.OnClickListener listener) {
        if (mStateView == null) {
            mStateView = LayoutInflater.from(mContentView.getContext()).inflate(R.layout.view_load_state, null);
            mProgress = mStateView.findViewById(R.id.load_state_progress);
            mTvMsg = (TextView) mStateView.findViewById(R.id.load_state_msg);
            mTvAction = (TextView) mStateView.findViewById(R.id.load_state_action);
        }
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mTvMsg.setText(msg);
        mTvAction.setVisibility(action == null ? View.GONE : View.VISIBLE);
        mTvAction.setText(action);
        // The listener is replaced on each call, so a state with no action also clears the
        // listener left by the previous state.
        mTvAction.setOnClickListener(listener);
        showLayout(mStateView);
    }

    private void showLayout(View view) {
        // Showing the view that is already current does nothing here; a second showLoading only
        // updates the texts that showState has already set.
        if (mCurrentView == view) {
            return;
        }
        ViewGroup parent = (ViewGroup) mCurrentView.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(mCurrentView);
        ViewGroup.LayoutParams params = mCurrentView.getLayoutParams();
        // The view is removed before the new one is added at the same index, and the old view's
        // layout params are reused, so the replacement takes the same position and size.
        parent.removeViewAt(index);
        parent.addView(view, index, params);
        mCurrentView = view;
    }
}
