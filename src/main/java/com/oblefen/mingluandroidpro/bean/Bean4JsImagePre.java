/*
 * Pairs the index of a clicked image with the list of all zoomable image addresses on the page. It
 * is Serializable so the pair can be passed on whole.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ 描述:查看点击图片的时候,点击的图片位置index, 以及整个页面的需要放大缩小的图片imgArr
 */
public class Bean4JsImagePre implements Serializable {
    /**
     * Read as a position in imgArr, so valid values run from 0 to imgArr.size() - 1.
     */
    public int index;
    /**
     * Starts empty rather than null.
     */
    public List<String> imgArr = new ArrayList<>();

    @Override
    public String toString() {
        return "Bean4JsImagePre{" +
                "index=" + index +
                ", imgArr=" + imgArr +
                '}';
    }
}
