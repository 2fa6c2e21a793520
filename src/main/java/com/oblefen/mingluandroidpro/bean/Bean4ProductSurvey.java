/*
 * A short product entry as BaseBean: id, name, store id, lowest current price and image address.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4ProductSurvey extends BaseBean {
    public String productId; //商品id
    public String productName; //商品名称
    /**
     * An int here, while Bean4ProductSearch keeps subjectId as a string.
     */
    public int subjectId; //门店id
    public String minCurPrice;//最小现价
    public String imgUrl;//商品图片

    @Override
    public String toString() {
        return "Bean4ProductSurvey{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", subjectId=" + subjectId +
                ", minCurPrice='" + minCurPrice + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
