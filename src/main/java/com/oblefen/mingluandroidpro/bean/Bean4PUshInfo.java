/*
 * A BaseBean holding one product's id, name and image key.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * @ 描述: 每次分享后的信息
 */
public class Bean4PUshInfo extends BaseBean {
    public String productId;
    public String productName;
    public String productImgKey;

    @Override
    public String toString() {
        return "Bean4PUshInfo{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productImgKey='" + productImgKey + '\'' +
                '}';
    }
}
