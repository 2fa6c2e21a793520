/*
 * RecyclerView scroll listener that calls onHide after the list moves down about 450 pixels while
 * the header shows. It calls onShow after a matching upward move while the header is hidden, or as
 * soon as the first item is visible again. mScrolledDistance adds up only movement in the
 * direction that would flip the state, and it is reset on each flip.
 */
package com.oblefen.mingluandroidpro.views;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public abstract class ScrollListener4HideViews extends RecyclerView.OnScrollListener {

    private static final int HIDE_THRESHOLD = 450;
    private int mScrolledDistance = 0;
    private boolean mHeaderVisibleFlag = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The cast fails unless the list uses a LinearLayoutManager or a subclass of it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        if (firstVisibleItem == 0) {
            if (!mHeaderVisibleFlag) {
                onShow();
                mHeaderVisibleFlag = true;
            }
        } else {
            // Tested before this call's dy is added: with steps of 200 the total reaches 600 on
            // the third call, and onHide fires on the fourth.
            if (mScrolledDistance > HIDE_THRESHOLD && mHeaderVisibleFlag) {
                onHide();
                mHeaderVisibleFlag = false;
                mScrolledDistance = 0;
            } else if (mScrolledDistance < -HIDE_THRESHOLD && !mHeaderVisibleFlag) {
                onShow();
                mHeaderVisibleFlag = true;
                mScrolledDistance = 0;
            }
        }

        // Movement against the pending direction is not subtracted, so a short back-and-forth
        // scroll keeps the distance already built up.
        if ((mHeaderVisibleFlag && dy > 0) || (!mHeaderVisibleFlag && dy < 0)) {
            mScrolledDistance += dy;
        }
        Log.d("scroll", "" + mScrolledDistance);
    }

    public abstract void onHide();

    public abstract void onShow();

}
