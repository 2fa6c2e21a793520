// Stand-in replacement of the XRecyclerView library's LoadingMoreFooter (com.jcodecraeer.xrecyclerview), written for this project.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The list's footer: hidden (no height), loading, no more data, network error (tap to retry),
 * or the "view all products" button of the home list.
 */
public class LoadingMoreFooter extends LinearLayout {
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_BAD_NETWORK = 3;
    public static final int STATE_LOAD_ALL = 4;

    private final ProgressBar mProgressBar;
    private final TextView mTvState;
    private final TextView mLoadMoreBtn;
    private final int mPadding;
    private int mState = -1;

    public LoadingMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mPadding = (int) (10 * context.getResources().getDisplayMetrics().density);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTvState = new TextView(context);
        mTvState.setTextColor(Color.GRAY);
        mTvState.setPadding(mPadding, 0, mPadding, 0);
        addView(mTvState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mLoadMoreBtn = new TextView(context);
        mLoadMoreBtn.setText("查看全部商品");
        mLoadMoreBtn.setGravity(Gravity.CENTER);
        mLoadMoreBtn.setPadding(mPadding, mPadding, mPadding, mPadding);
        addView(mLoadMoreBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_HIDDEN);
    }

    public void setState(int state) {
        mState = state;
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        mTvState.setVisibility(state == STATE_LOADING || state == STATE_NO_MORE || state == STATE_BAD_NETWORK ? View.VISIBLE : View.GONE);
        mLoadMoreBtn.setVisibility(state == STATE_LOAD_ALL ? View.VISIBLE : View.GONE);
        if (state == STATE_LOADING) {
            mTvState.setText("正在加载...");
        } else if (state == STATE_NO_MORE) {
            mTvState.setText("没有更多了");
        } else if (state == STATE_BAD_NETWORK) {
            mTvState.setText("网络异常，点击重试");
        }
        int padding = state == STATE_HIDDEN || state == STATE_LOAD_ALL ? 0 : mPadding;
        setPadding(0, padding, 0, padding);
    }

    public int getState() {
        return mState;
    }

    public TextView getLoadMoreBtn() {
        return mLoadMoreBtn;
    }
}
