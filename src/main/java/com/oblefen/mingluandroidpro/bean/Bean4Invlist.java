/*
 * One product row with its id, name, on-shelf state, storehouse, postage and seller ids, a
 * Bean4skuNum, an image key and a state text.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4Invlist {
    public String productId; //商品id
    public String productName; //商品名称
    /**
     * The state is a string, so checks compare text such as "1", not the number 1. An unset value
     * is null.
     */
    public String activeState; //上下架状态：0,下架；1,上架
    public String storehouseIds;
    public String postageId;
    public String sellerId;
    /**
     * The nested sku object has no initializer and stays null until assigned.
     */
    public Bean4skuNum  sku;
    public String imgKey;
    /**
     * This text sits beside activeState. Nothing here derives one from the other.
     */
    public String activeStateDeatail;
    @Override
    public String toString() {
        return "Bean4Invlist{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", activeState='" + activeState + '\'' +
                ", storehouseIds='" + storehouseIds + '\'' +
                ", postageId='" + postageId + '\'' +
                ", sellerId='" + sellerId + '\'' +
                ", sku=" + sku +
                ", imgKey='" + imgKey + '\'' +
                ", activeStateDeatail='" + activeStateDeatail + '\'' +
                '}';
    }
}
