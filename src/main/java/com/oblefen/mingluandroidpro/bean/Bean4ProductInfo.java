/*
 * Holds a product's detail data: ids, names, image and detail keys, a description, seller info, a
 * store id, a storehouse id string, a Bean4skuTemplate and an on-shelf state.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4ProductInfo {

    public String productId;
    public String productName;
    public String viceName;
    public String imgKey;
    public String detailKey;
    public String productDesc;
    public int type; //获取活动用的
    public int postageId; //获取运费模板用的
    public String sellerName;
    public int sellerId;
    public String remark;
    /**
     * An int store id here, while storehouseIds below is a string of ids.
     */
    public int subjectId; //门店编号,获取门店信息时用
    /**
     * Null until assigned.
     */
    public Bean4skuTemplate skuTemplate;
    public String storehouseIds; //门店编号集合
    /**
     * The default 0 means off the shelf, so a product with no state set reads as off.
     */
    public int activeState; // "是否上下架状态：0,下架；1,上架",

    @Override
    public String toString() {
        return "Bean4ProductInfo{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", viceName='" + viceName + '\'' +
                ", imgKey='" + imgKey + '\'' +
                ", detailKey='" + detailKey + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", sellerName='" + sellerName + '\'' +
                ", remark='" + remark + '\'' +
                ", sellerId=" + sellerId +
                ", type=" + type +
                ", postageId=" + postageId +
                ", subjectId=" + subjectId +
                ", storehouseIds='" + storehouseIds + '\'' +
                ", skuTemplate=" + skuTemplate +
                ", activeState=" + activeState +
                '}';
    }
}
