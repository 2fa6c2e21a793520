/*
 * TextView that overlays a text badge drawn by a BadgeDrawer. Show and hide calls pass to the
 * drawer, which redraws this view.
 */
package com.oblefen.mingluandroidpro.views.bgaview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * action: 右上角可显示文字徽章（如数量）的 TextView
 */

public class BGABadgeTextView extends TextView {

    private BadgeDrawer mBadge;

    public BGABadgeTextView(Context context, AttributeSet attrs) {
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
    protected void onDraw(Canvas canvas) {
        // Drawing after super places the badge over the text.
        super.onDraw(canvas);
        mBadge.draw(canvas);
    }
}
