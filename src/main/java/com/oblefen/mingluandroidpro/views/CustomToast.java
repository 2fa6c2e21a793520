/*
 * Wraps a single Toast built from a custom layout, centred and short, and reuses it. Each makeText
 * call replaces the text view's content and shows the same Toast again. setText resolves a string
 * resource and delegates to makeText.
 */
package com.oblefen.mingluandroidpro.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.oblefen.mingluandroidpro.R;

/**
 * action: 自定义样式的 Toast
 */

public class CustomToast {

    private Context mContext;
    private Toast mToast;
    private TextView mTvText;

    public CustomToast(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        mTvText = (TextView) view.findViewById(R.id.toast_custom_text);
        mToast = new Toast(context);
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void makeText(String text) {
        mTvText.setText(text);
        mToast.show();
    }

    public void setText(int resId) {
        makeText(mContext.getString(resId));
    }
}
