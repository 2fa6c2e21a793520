/*
 * Pairs a product id with a SKU number, both strings, and prints them in toString.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4SaveIds {

    public String skuNum;
    public String productId;

    @Override
    public String toString() {
        return "Bean4SaveIds{" +
                "productId='" + productId + '\'' +
                ", skuNum='" + skuNum + '\'' +
                '}';
    }

}
