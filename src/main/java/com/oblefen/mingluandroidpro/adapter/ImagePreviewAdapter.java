/*
 * Feeds a ViewPager one page per ImageInfo. Each page is inflated from item_photoview, shows a
 * placeholder drawable, and then loads the entry's bigImageUrl into a PhotoView. The pager reports
 * its current page through setPrimaryItem, and the adapter keeps that view so callers can reach
 * the visible image. Tapping any photo asks the hosting preview activity to close with its
 * animation.
 */
package com.oblefen.mingluandroidpro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.bean.ImageInfo;
import com.oblefen.mingluandroidpro.ui.Activity4ImagePreview;
import com.oblefen.mingluandroidpro.utils.Utils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * <li>描述:图片浏览
 */
public class ImagePreviewAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
    private final static String TAG = "ImagePreviewAdapter";
    private List<ImageInfo> imageInfo;
    private View currentView;
    private Activity context;

    public ImagePreviewAdapter(Activity context, @NonNull List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageInfo.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // This is remembered on every primary change. It stays null until the pager first calls
        // this method, so getPrimaryImageView must not be used before then.
        currentView = (View) object;
    }

    public View getPrimaryItem() {
        return currentView;
    }

    public ImageView getPrimaryImageView() {
        return (ImageView) currentView.findViewById(R.id.pv);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // Out-of-range positions add nothing and return null. destroyItem applies the same bound
        // before removing a view.
        if (position < imageInfo.size()) {
            view = LayoutInflater.from(context).inflate(R.layout.item_photoview, container, false);
            ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
            PhotoView imageView = (PhotoView) view.findViewById(R.id.pv);
            final ImageInfo info = imageInfo.get(position);
            imageView.setOnPhotoTapListener(this);
            // The launcher icon is set first as a placeholder. The progress bar is hidden at once
            // rather than after the load finishes.
            showExcessPic(info, imageView);
            pb.setVisibility(View.GONE);
            Utils.loadImage(context, imageView, info.bigImageUrl, Color.BLACK);


            container.addView(view);
        }
        return view;
    }

    private void showExcessPic(ImageInfo imageInfo,PhotoView imageView) {
        imageView.setImageResource(R.drawable.ic_launcher);
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position < imageInfo.size()) {
            container.removeView((View) object);
        }
    }

    /**
     * The adapter's context must be an Activity4ImagePreview; any other Activity makes this cast
     * fail when a photo is tapped.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((Activity4ImagePreview) context).finishActivityAnim();
    }
}
