/*
 * Paints a red rounded badge with white centred text at the top-right of the owning view.
 * showTextBadge and hiddenBadge update state and invalidate the view, whose draw pass then calls
 * draw. Padding and text size scale with screen density.
 */
package com.oblefen.mingluandroidpro.views.bgaview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * action: 在所属 View 的右上角画红色的文字徽章（BGABadge* 共用）
 */

class BadgeDrawer {

    private final View mView;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mPadding;
    private String mText;
    private boolean mShow;

    BadgeDrawer(View view) {
        mView = view;
        float density = view.getResources().getDisplayMetrics().density;
        mPadding = 4 * density;
        mBgPaint.setColor(Color.parseColor("#F23030"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(10 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    void showTextBadge(String text) {
        mText = text;
        mShow = true;
        mView.invalidate();
    }

    void hiddenBadge() {
        mShow = false;
        mView.invalidate();
    }

    void draw(Canvas canvas) {
        // Nothing is drawn while hidden or before any text has been given.
        if (!mShow || mText == null) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float height = fm.descent - fm.ascent + mPadding;
        // The width is at least the height, so short text gives a circle and longer text a pill.
        // Example: text 12px wide with 8px padding gives 12 + 16 = 28px.
        float width = Math.max(height, mTextPaint.measureText(mText) + 2 * mPadding);
        // The badge is inset from the right and top edges by half of the view's own padding.
        float right = mView.getWidth() - mView.getPaddingRight() / 2f;
        float top = mView.getPaddingTop() / 2f;
        mRect.set(right - width, top, right, top + height);
        canvas.drawRoundRect(mRect, height / 2, height / 2, mBgPaint);
        // Subtracting half of ascent plus descent moves the baseline so the glyphs sit vertically
        // centred in the rect.
        canvas.drawText(mText, mRect.centerX(), mRect.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
