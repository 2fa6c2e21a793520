/*
 * Request fields for refreshing the list of peer sellers that follow a product. The class extends
 * nothing, so super.toString() appends Object's class-name-and-hash string.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 跟随产品更新同行列表
 */

public class Params4SellerList {
    public String sellerId;
    public String productId;
    public String skuNum;
    public String storehouseIds;
    public String provinceId;


    @Override
    public String toString() {
        return "Params4SellerList{" +
                "sellerId='" + sellerId + '\'' +
                ", productId='" + productId + '\'' +
                ", skuNum='" + skuNum + '\'' +
                ", storehouseIds='" + storehouseIds + '\'' +
                ", provinceId='" + provinceId + '\'' +
                "} " + super.toString();
    }
}
