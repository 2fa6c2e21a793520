/*
 * Serializable SKU record with number, name, description and weight all as strings; the sample
 * notes show name and description may arrive null and weight as a decimal.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;

public class Bean4skuNum  implements Serializable {

    public String skuNum;//":"6901028191192",
    public String skuName;//":null,
    public String skuDesc;//":null,
    public String weight;//":400.00
    @Override
    public String toString() {
        return "Bean4skuNum{" +
                "skuNum='" + skuNum + '\'' +
                ", skuName='" + skuName + '\'' +
                ", skuDesc='" + skuDesc + '\'' +
                ", weight='" + weight + '\'' +
                '}';
    }
}
