/*
 * One product line in a freight query: productId, postageId, count, weight and amount, with all
 * but count as Strings. It does not extend BaseParams, so it carries no common fields.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 查询运费的商品
 */
public class Params4ProductPostageList {
    public String productId;
    public String postageId;
    public int count;
    public String weight;
    public String amount;

    @Override
    public String toString() {
        return "Params4ProductPostageList{" +
                "productId='" + productId + '\'' +
                ", postageId='" + postageId + '\'' +
                ", count=" + count +
                ", weight='" + weight + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
