/*
 * Quantity stepper with minus, number and plus views that never changes the count itself. Each
 * click reports the current number to an OnRefreshListener, which works out the new value and
 * calls setText(number, max) back. setText stores the number and greys out a button at either
 * limit.
 */
package com.oblefen.mingluandroidpro.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;

/**
 * action: 数量加减控件 "－ n ＋"。控件本身不改数量，由监听者处理后调用 setText(数量, 最大值)
 */

public class SubAddEditView extends LinearLayout implements View.OnClickListener {

    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_LIMIT = Color.parseColor("#CCCCCC");
    private TextView mTvSub;
    private TextView mTvNum;
    private TextView mTvAdd;
    private int mNumber = 1;
    private OnRefreshListener mListener;

    public SubAddEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_sub_add_edit, this, true);
        mTvSub = (TextView) findViewById(R.id.subadd_tv_sub);
        mTvNum = (TextView) findViewById(R.id.subadd_tv_num);
        mTvAdd = (TextView) findViewById(R.id.subadd_tv_add);
        mTvSub.setOnClickListener(this);
        mTvNum.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        // Starts at 1 with a maximum of 1, so both buttons are grey until a caller sets a real
        // maximum.
        setText(mNumber, mNumber);
    }

    /**
     * @param number 当前数量
     * @param max    可选的最大数量
     */
    public void setText(int number, int max) {
        mNumber = number;
        mTvNum.setText(String.valueOf(number));
        // 到达上下限时按钮置灰，点击仍交给监听者提示
        mTvSub.setTextColor(number > 1 ? COLOR_NORMAL : COLOR_LIMIT);
        mTvAdd.setTextColor(number < max ? COLOR_NORMAL : COLOR_LIMIT);
    }

    public void setOnRefresherListener(OnRefreshListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, all three views ignore clicks.
        if (mListener == null) {
            return;
        }
        if (v == mTvSub) {
            mListener.onSub(this, mNumber);
        } else if (v == mTvAdd) {
            mListener.onAdd(this, mNumber);
        } else {
            mListener.onEdit(this, mNumber);
        }
    }

    public interface OnRefreshListener {
        void onSub(View v, int number);

        void onAdd(View v, int number);

        void onEdit(View v, int number);
    }
}
