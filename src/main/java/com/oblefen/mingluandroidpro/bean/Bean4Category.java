/*
 * A product category with a numeric subjectId, display name and img_key. Params4Category sends
 * subjectId as a String instead.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 商品分类
 */
public class Bean4Category extends BaseBean {
    public int subjectId;
    public String subjectName;
    public String img_key;

    @Override
    public String toString() {
        return "Bean4Category{" +
                "subjectId=" + subjectId +
                ", subjectName='" + subjectName + '\'' +
                ", img_key='" + img_key + '\'' +
                '}';
    }
}
