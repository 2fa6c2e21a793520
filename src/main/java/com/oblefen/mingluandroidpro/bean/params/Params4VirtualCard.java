/*
 * Virtual-card request parameters naming a product, an order, an integer quantity and a SKU
 * number; toString prints them followed by BaseParams' string.
 */
package com.oblefen.mingluandroidpro.bean.params;

public class Params4VirtualCard  extends BaseParams {

    public String  productId;
    public String orderId;
    /**
     * As an int, num reads 0 when no caller sets it.
     */
    public int  num;
    public String  skuNum;

    @Override
    public String toString() {
        return "Params4VirtualCard{" +
                "productId='" + productId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", num='" + num + '\'' +
                ", skuNum='" + skuNum + '\'' +
                "} " + super.toString();
    }
}
