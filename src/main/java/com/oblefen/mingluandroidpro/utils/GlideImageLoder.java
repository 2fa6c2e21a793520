/*
 * Serves the image picker by loading local files through Glide. The application context is saved
 * on the first display call so that clearMemoryCache can reach Glide's memory cache; until then,
 * clearing does nothing.
 */
package com.oblefen.mingluandroidpro.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * ImagePicker 的图片加载器：用 Glide 显示本地图片
 */
public class GlideImageLoder implements ImageLoader {
    /**
     * transient keeps the context out of any Java serialization of the loader.
     */
    private transient Context mContext;

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        mContext = activity.getApplicationContext();
        Glide.with(activity).load(Uri.fromFile(new File(path))).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        if (mContext != null) {
            Glide.get(mContext).clearMemory();
        }
    }
}
