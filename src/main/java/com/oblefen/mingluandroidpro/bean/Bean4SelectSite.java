/*
 * Serializable summary of a selected product offer: two price strings, order type, product,
 * subject, seller and warehouse ids, image key, and product and seller names.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;

public class Bean4SelectSite implements Serializable {
    public String minCurPrice;//    电子钱包价
    public String oldCurPrice;//    电商价
    public int orderType;//":1,
    public String productId;//":"1529463366441",
    public int subjectID;//":1529463366377,
    public int sellerId; //":5049,
    public int storehouseId;//":5049,
    /**
     * The sample values show this as the string form of the same number held in storehouseId.
     */
    public String storehouseIds; //":"5049",
    public String imgKey;// 图片地址
    public String productName;// //商品名称
    public String sellerName;   // 商家名

    /**
     * The printed form leaves out oldCurPrice.
     */
    @Override
    public String toString() {
        return "Bean4SelectSite{" +
                "minCurPrice='" + minCurPrice + '\'' +
                ", orderType=" + orderType +
                ", productId='" + productId + '\'' +
                ", subjectID=" + subjectID +
                ", sellerId=" + sellerId +
                ", storehouseId=" + storehouseId +
                ", storehouseIds=" + storehouseIds +
                ", imgKey='" + imgKey + '\'' +
                ", productName='" + productName + '\'' +
                ", sellerName='" + sellerName + '\'' +
                '}';
    }
}
