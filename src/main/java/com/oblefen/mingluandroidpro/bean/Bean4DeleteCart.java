/*
 * Names one cart line to delete by productId plus skuNum; Params4DeleteCart sends a list of these
 * as cartKey.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 要删除的购物车商品
 */
public class Bean4DeleteCart extends BaseBean {
    public String productId;
    public String skuNum;

    @Override
    public String toString() {
        return "Bean4DeleteCart{" +
                "productId='" + productId + '\'' +
                ", skuNum='" + skuNum + '\'' +
                '}';
    }
}
