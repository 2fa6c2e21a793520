/*
 * Lets the banner widget load each slide through Utils.loadImage, which prefixes bare image keys
 * with the server's image base.
 */
package com.oblefen.mingluandroidpro.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Banner 的图片加载器
 */
public class BannerImgloder extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Utils.loadImage(context, imageView, String.valueOf(path));
    }
}
