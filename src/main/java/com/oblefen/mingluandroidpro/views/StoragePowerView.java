/*
 * Image view that turns a release over one of four circular hot spots into a named callback. init
 * reads each circle's centre and radius from an integer array resource, given in pixels of a
 * 720x1054 design. onTouchEvent scales these to the view's size, and performClick tests the
 * circles in list order and reports the first hit as Chi, Water, Tea or Wine. A listener must be
 * set before the first hit.
 */
package com.oblefen.mingluandroidpro.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.oblefen.mingluandroidpro.R;

import java.util.ArrayList;
import java.util.List;

public class StoragePowerView extends AppCompatImageView {
    private static final String TAG = "StoragePowerView";
    private List<Circle> mList = new ArrayList<>(4);
    private OnFunctionClickListener mListener;


    public StoragePowerView(Context context) {
        super(context);
        init();
    }

    public StoragePowerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoragePowerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mList.add(new Circle(R.array.storage_power_chi));
        mList.add(new Circle(R.array.storage_power_water));
        mList.add(new Circle(R.array.storage_power_tea));
        mList.add(new Circle(R.array.storage_power_wine));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every action except the release, so the view keeps receiving the
        // gesture after the down event; on release the result says whether a circle was hit.
        boolean ret = true;
        float x = event.getX();
        float y = event.getY();

        int action = event.getAction();
        // 圆的坐标以 720x1054 的设计尺寸为基准
        float scaleX = getWidth() / 720f;
        float scaleY = getHeight() / 1054f;

        switch (action) {
            case MotionEvent.ACTION_UP:
                // The larger of the two ratios scales both centre coordinates and the radius, so a
                // 1080x1581 view uses 1.5 throughout.
                ret = performClick(x, y, Math.max(scaleX, scaleY));
                break;

            default:
                break;
        }

        return ret;
    }

    public void setOnFunctionClickListener(OnFunctionClickListener listener) {
        this.mListener = listener;
    }

    public boolean performClick(float x, float y, float scale) {
        // The first hit in list order wins, so overlapping circles resolve to the earlier one.
        for (Circle circle: mList) {
            if (circle.contains(x, y, scale)) {
                mListener.onFunctionClick(getFunction(circle.resId));
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a circle's array id to its function name; any other id gives null.
     */
    private static String getFunction(int resId) {
        if (resId == R.array.storage_power_chi) {
            return "Chi";
        } else if (resId == R.array.storage_power_water) {
            return "Water";
        } else if (resId == R.array.storage_power_tea) {
            return "Tea";
        } else if (resId == R.array.storage_power_wine) {
            return "Wine";
        }
        return null;
    }

    private class Circle {
        int x;
        int y;
        int radius;
        int resId;

        Circle(int resId) {
            int[] arrays = getResources().getIntArray(resId);
            // Each array needs at least three entries, x, y and radius; with fewer, the
            // constructor throws during init and the view cannot be built.
            if (arrays == null || arrays.length < 3) {
                throw new IllegalArgumentException("");
            }
            this.resId = resId;
            this.x = arrays[0];
            this.y = arrays[1];
            this.radius = arrays[2];
        }

        /**
         * The distance from the scaled centre is truncated to an int and must not exceed the
         * scaled radius. For centre (100,200), radius 50 and scale 1.5, a touch at (200,350) is 70
         * from (150,300), within 75, so it counts as a hit.
         */
        boolean contains(float x, float y, float scale) {
            float subX = Math.abs(x - (this.x * scale));
            float subY = Math.abs(y - (this.y * scale));
            int xy = (int) Math.sqrt(Math.pow(subX, 2) + Math.pow(subY, 2));
            return xy > (radius * scale) ? false : true;
        }
    }

    public static interface OnFunctionClickListener {
        void onFunctionClick(String function);
    }
}
