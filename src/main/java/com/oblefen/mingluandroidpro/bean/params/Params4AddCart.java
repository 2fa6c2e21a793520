/*
 * Add-to-cart request: product and SKU, storehouse id, quantity, plus price and weight carried as
 * Strings.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 加入购物车
 */
public class Params4AddCart extends BaseParams {
    public String productId;
    public String skuNum;
    public int storehouseId;
    /**
     * An int quantity; the price and weight Strings are sent as they are, with no unit conversion
     * here.
     */
    public int count;
    public String price;
    public String weight;

    @Override
    public String toString() {
        return "Params4AddCart{" +
                "productId='" + productId + '\'' +
                ", skuNum='" + skuNum + '\'' +
                ", storehouseId=" + storehouseId +
                ", count=" + count +
                ", price='" + price + '\'' +
                ", weight='" + weight + '\'' +
                "} " + super.toString();
    }
}
