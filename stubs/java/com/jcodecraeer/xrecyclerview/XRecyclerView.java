// Stand-in replacement of the XRecyclerView library (com.jcodecraeer.xrecyclerview, this project's variant), written for this project.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with a pull-to-refresh header, added header views and a load-more footer.
 * The adapter given to setAdapter is wrapped: position 0 is the refresh header, then the header views,
 * then the adapter's items (it is bound with its own positions), then the footer.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = 100000;
    private static final int TYPE_FOOTER = 100001;
    private static final int TYPE_HEADER_BASE = 100002;
    private static final float DRAG_RATE = 2f;

    private TextView mRefreshHeader;
    private LoadingMoreFooter mFootView;
    private final List<View> mHeaderViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean footViewRemoved;
    private boolean isRefreshing;
    private boolean isLoadingData;
    private int mRefreshHeight;
    private float mLastY = -1;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        // In this stub the refresh header is a single text line whose height follows the pull,
        // unlike XRecyclerView's own header, which shows an arrow and a progress indicator.
        mRefreshHeader = new TextView(context);
        mRefreshHeader.setGravity(Gravity.CENTER);
        mRefreshHeader.setTextColor(Color.GRAY);
        mRefreshHeader.setText("下拉刷新");
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mFootView = new LoadingMoreFooter(context);
        mFootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFootView.getState() == LoadingMoreFooter.STATE_BAD_NETWORK && mLoadingListener != null) {
                    isLoadingData = true;
                    mFootView.setState(LoadingMoreFooter.STATE_LOADING);
                    mLoadingListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        mFootView.setState(LoadingMoreFooter.STATE_HIDDEN);
    }

    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public LoadingMoreFooter getFootView() {
        return mFootView;
    }

    /** Ends a pull-to-refresh. */
    public void refreshComplete() {
        isRefreshing = false;
        mRefreshHeader.setText("下拉刷新");
        setRefreshHeight(0);
    }

    /** Ends a load-more: the footer leaves its loading state. */
    public void loadMoreComplete() {
        isLoadingData = false;
        if (mFootView.getState() == LoadingMoreFooter.STATE_LOADING) {
            mFootView.setState(LoadingMoreFooter.STATE_HIDDEN);
        }
    }

    public void stopAll() {
        refreshComplete();
        loadMoreComplete();
    }

    /** The last page of the home products is shown: the footer offers the button to all products. */
    public void loadHomeConfigProduct() {
        isLoadingData = false;
        mFootView.setState(LoadingMoreFooter.STATE_LOAD_ALL);
    }

    /** The list has been loaded whole: loading ends and the footer says there is no more. */
    public void loadHomeProductComplete() {
        stopAll();
        mFootView.setState(LoadingMoreFooter.STATE_NO_MORE);
    }

    /** Loading failed: the footer says so, and a tap on it loads again. */
    public void showBadNetWork() {
        refreshComplete();
        isLoadingData = false;
        mFootView.setState(LoadingMoreFooter.STATE_BAD_NETWORK);
    }

    /** Takes the footer out of the list; no more loading. */
    public void setFootViewInvisible() {
        footViewRemoved = true;
        loadingMoreEnabled = false;
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        useFullSpanForExtras();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        useFullSpanForExtras();
    }

    private void useFullSpanForExtras() {
        if (getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) getLayoutManager();
            final GridLayoutManager.SpanSizeLookup inner = manager.getSpanSizeLookup();
            if (inner instanceof FullSpanLookup) {
                return;
            }
            manager.setSpanSizeLookup(new FullSpanLookup(manager, inner));
        }
    }

    private class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager mManager;
        private final GridLayoutManager.SpanSizeLookup mInner;

        FullSpanLookup(GridLayoutManager manager, GridLayoutManager.SpanSizeLookup inner) {
            mManager = manager;
            mInner = inner;
        }

        @Override
        public int getSpanSize(int position) {
            if (mWrapAdapter == null) {
                return mInner.getSpanSize(position);
            }
            if (mWrapAdapter.isExtra(position)) {
                return mManager.getSpanCount();
            }
            return mInner.getSpanSize(position - mWrapAdapter.getHeadersCount());
        }
    }

    private void setRefreshHeight(int height) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) mRefreshHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        mRefreshHeader.requestLayout();
    }

    private int getRefreshHeight() {
        return mRefreshHeader.getLayoutParams().height;
    }

    /** Pulling refreshes only with the list at its top, that is with the refresh header laid out at the top. */
    private boolean canPullRefresh() {
        return pullRefreshEnabled && mLoadingListener != null && !isRefreshing
                && mRefreshHeader.getParent() != null && mRefreshHeader.getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (canPullRefresh() && (deltaY > 0 || getRefreshHeight() > 0)) {
                    setRefreshHeight(getRefreshHeight() + (int) (deltaY / DRAG_RATE));
                    mRefreshHeader.setText(getRefreshHeight() >= mRefreshHeight ? "松开刷新" : "下拉刷新");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (canPullRefresh() && getRefreshHeight() > 0) {
                    if (getRefreshHeight() >= mRefreshHeight) {
                        isRefreshing = true;
                        mRefreshHeader.setText("正在刷新...");
                        setRefreshHeight(mRefreshHeight);
                        mLoadingListener.onRefresh();
                    } else {
                        setRefreshHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled || footViewRemoved
                || isLoadingData || isRefreshing || mWrapAdapter == null || mWrapAdapter.adapter.getItemCount() == 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Only a LinearLayoutManager, GridLayoutManager included, can start a load-more in this
        // stub; a StaggeredGridLayoutManager never does, unlike XRecyclerView, which also finds
        // the last visible item of a staggered grid.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (lastVisible >= mWrapAdapter.getItemCount() - 2) {
            isLoadingData = true;
            mFootView.setState(LoadingMoreFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + getHeadersCount() + i, toPosition + getHeadersCount() + i);
                }
            }
        };

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(mObserver);
        }

        void release() {
            adapter.unregisterAdapterDataObserver(mObserver);
        }

        int getHeadersCount() {
            return 1 + mHeaderViews.size();
        }

        boolean isExtra(int position) {
            return position < getHeadersCount() || position >= getHeadersCount() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return getHeadersCount() + adapter.getItemCount() + (footViewRemoved ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < getHeadersCount()) {
                return TYPE_HEADER_BASE + position - 1;
            }
            int inner = position - getHeadersCount();
            if (inner < adapter.getItemCount()) {
                return adapter.getItemViewType(inner);
            }
            return TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new ExtraHolder(mRefreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new ExtraHolder(mFootView);
            }
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
                return new ExtraHolder(mHeaderViews.get(viewType - TYPE_HEADER_BASE));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isExtra(position)) {
                adapter.onBindViewHolder(holder, position - getHeadersCount());
            }
        }
    }

    private static class ExtraHolder extends ViewHolder {
        ExtraHolder(View itemView) {
            super(itemView);
        }
    }
}
