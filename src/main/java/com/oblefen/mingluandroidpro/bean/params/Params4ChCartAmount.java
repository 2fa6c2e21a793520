/*
 * Changes a cart line's quantity. The line is keyed by productId plus skuNum, count is the new
 * amount and price is a String.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 修改购物车商品数量
 */
public class Params4ChCartAmount extends BaseParams {
    public String productId;
    public String skuNum;
    public int count;
    public String price;

    @Override
    public String toString() {
        return "Params4ChCartAmount{" +
                "productId='" + productId + '\'' +
                ", skuNum='" + skuNum + '\'' +
                ", count=" + count +
                ", price='" + price + '\'' +
                "} " + super.toString();
    }
}
