/*
 * LinearLayout that overlays a text badge drawn by a BadgeDrawer. Show and hide calls pass to the
 * drawer, which invalidates this view.
 */
package com.oblefen.mingluandroidpro.views.bgaview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * action: 右上角可显示文字徽章（如数量）的 LinearLayout
 */

public class BGABadgeLinearLayout extends LinearLayout {

    private BadgeDrawer mBadge;

    public BGABadgeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBadge = new BadgeDrawer(this);
    }

    public void showTextBadge(String badgeText) {
        mBadge.showTextBadge(badgeText);
    }

    public void hiddenBadge() {
        mBadge.hiddenBadge();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The badge is drawn after the children so that it sits on top of them.
        super.dispatchDraw(canvas);
        mBadge.draw(canvas);
    }
}
