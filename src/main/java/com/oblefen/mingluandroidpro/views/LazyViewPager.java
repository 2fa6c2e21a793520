/*
 * ViewPager subclass that keeps the inherited behaviour and adds a nested listener type, so
 * callers can pass a LazyViewPager.OnPageChangeListener. setOnPageChangeListener hands it straight
 * to ViewPager.
 */
package com.oblefen.mingluandroidpro.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * action: 订单中心的 ViewPager，页面切换监听使用 LazyViewPager.OnPageChangeListener
 */

public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
