/*
 * ListView that measures to the full height of all its rows, so it can sit inside a scrolling
 * parent.
 */
package com.oblefen.mingluandroidpro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * action: 展开全部条目高度的 ListView，用于嵌套在列表条目或 ScrollView 中
 */

public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large limit lets ListView measure every row. Shifting right by 2
        // keeps the value within the spec's size bits, since the top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
