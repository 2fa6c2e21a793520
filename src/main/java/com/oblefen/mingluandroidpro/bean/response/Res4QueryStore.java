/*
 * Response giving stock and pricing for one SKU in a storehouse: count, storehouse and seller ids,
 * SKU number, product id, prices and weight.
 */
package com.oblefen.mingluandroidpro.bean.response;

public class Res4QueryStore extends BaseResponse {

    /**
     * Counts and ids are primitive ints and read as 0 when unset.
     */
    public int count;
    public int storehouseId;
    public String skuNum;
    public String productId;
    /**
     * Prices start as "0" strings, while weight and the other strings stay null until set.
     */
    public String curPrice = "0";
    public String orgPrice = "0";
    public String weight;
    public int sellerId;

    @Override
    public String toString() {
        return "Res4QueryStore{" +
                "count=" + count +
                ", storehouseId=" + storehouseId +
                ", skuNum='" + skuNum + '\'' +
                ", productId='" + productId + '\'' +
                ", curPrice='" + curPrice + '\'' +
                ", orgPrice='" + orgPrice + '\'' +
                ", weight='" + weight + '\'' +
                ", sellerId=" + sellerId +
                "} " + super.toString();
    }
}
