/*
 * Adds spacing and dividers to a RecyclerView grid. getItemOffsets reserves a bottom gap under
 * every item and a right gap for items that do not reach the last column. onDraw paints the
 * divider drawable into those same gaps, so both rely on the same hasRightSpace test.
 */
package com.oblefen.mingluandroidpro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * action: 网格列表的分割线：列之间画竖线，每行下方画横线
 */

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mHSpace;
    private int mVSpace;

    /**
     * @param dividerRes 分割线 drawable
     * @param hSpaceRes  列间距 dimen
     * @param vSpaceRes  行间距 dimen
     */
    public GridItemDecoration(Context context, int dividerRes, int hSpaceRes, int vSpaceRes) {
        // Space values are read once as whole pixels. The single drawable is shared by all
        // children and given new bounds before each draw.
        mDivider = context.getResources().getDrawable(dividerRes);
        mHSpace = context.getResources().getDimensionPixelSize(hSpaceRes);
        mVSpace = context.getResources().getDimensionPixelSize(vSpaceRes);
    }

    // 不在最后一列时右侧留出列间距
    private boolean hasRightSpace(View view, RecyclerView parent) {
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams
                && parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // Example with 3 spans: an item at span index 1 with size 1 ends at 2 < 3 and gets a
            // right gap, while one at index 2 ends at 3 and gets none. A layout manager other than
            // a grid gives no right gap.
            return lp.getSpanIndex() + lp.getSpanSize() < spanCount;
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the bottom gap, including those in the last row.
        outRect.set(0, 0, hasRightSpace(view, parent) ? mHSpace : 0, mVSpace);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            int right = child.getRight() + lp.rightMargin;
            int top = child.getTop() - lp.topMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            boolean rightSpace = hasRightSpace(child, parent);
            // 下方横线，包含右下角
            mDivider.setBounds(left, bottom, right + (rightSpace ? mHSpace : 0), bottom + mVSpace);
            mDivider.draw(c);
            if (rightSpace) {
                // The vertical line spans only the child's height, because the corner below it was
                // already covered by the horizontal strip.
                mDivider.setBounds(right, top, right + mHSpace, bottom);
                mDivider.draw(c);
            }
        }
    }
}
