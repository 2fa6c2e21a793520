/*
 * Converts dp to pixels, rounding to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5, which
 * truncates to 8.
 */
package com.oblefen.mingluandroidpro.utils;

import android.content.Context;

/**
 * 单位换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
