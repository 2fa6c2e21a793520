/*
 * Parameters for checking stock of one product; productId and skuNum are strings while sellerId
 * and provinceId are ints, so an unset id prints as null and an unset int prints as 0.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 查询单个商品的库存
 */
public class Params4QueryStore2Single extends BaseParams {
    public String productId;
    public int sellerId;
    public int provinceId;
    public String skuNum;

    @Override
    public String toString() {
        return "Params4QueryStore2Single{" +
                "productId='" + productId + '\'' +
                ", sellerId=" + sellerId +
                ", provinceId=" + provinceId +
                ", skuNum='" + skuNum + '\'' +
                "} " + super.toString();
    }
}
