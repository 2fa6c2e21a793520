/*
 * Shows the images passed in the launching intent as a swipeable pager, starting at a chosen
 * index, with an "n/total" text kept in step with the page. onCreate reads the list and start
 * index and hands the list to ImagePreviewAdapter. A page-change listener re-renders the indicator
 * on each page change. finishActivityAnim closes the screen with a fade-out.
 */
package com.oblefen.mingluandroidpro.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.ImagePreviewAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览，点击图片退出
 */
public class Activity4ImagePreview extends BaseActivity {

    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";
    private TextView mTvIndicator;
    private List<ImageInfo> mImageInfos;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        actionbarView.setVisibility(View.GONE);
        // A missing extra falls back to an empty list, so the adapter and the indicator never read
        // null; the indicator then reads "1/0".
        mImageInfos = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        if (mImageInfos == null) {
            mImageInfos = new ArrayList<>();
        }
        int currentItem = getIntent().getIntExtra(CURRENT_ITEM, 0);
        mTvIndicator = (TextView) findViewById(R.id.image_preview_indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.image_preview_pager);
        viewPager.setAdapter(new ImagePreviewAdapter(this, mImageInfos));
        viewPager.setCurrentItem(currentItem);
        // Called directly because the listener is registered only after setCurrentItem, so the
        // starting page would otherwise get no indicator text.
        showIndicator(currentItem);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    private void showIndicator(int position) {
        // Positions are zero-based, so position 2 of five images shows "3/5".
        mTvIndicator.setText((position + 1) + "/" + mImageInfos.size());
    }

    public void finishActivityAnim() {
        finish();
        // Zero means no enter animation for the screen underneath, while this one fades out.
        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
