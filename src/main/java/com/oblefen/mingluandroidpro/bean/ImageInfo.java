/*
 * A Serializable holder for one preview image's URL. Unlike the beans, it does not extend
 * BaseBean, and it can be put into a Bundle.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;

/**
 * 图片预览的图片
 */
public class ImageInfo implements Serializable {
    public String bigImageUrl;

    @Override
    public String toString() {
        return "ImageInfo{" +
                "bigImageUrl='" + bigImageUrl + '\'' +
                '}';
    }
}
