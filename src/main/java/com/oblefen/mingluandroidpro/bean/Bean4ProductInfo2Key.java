/*
 * One sku key as an id and value pair.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4ProductInfo2Key {
    public int id;
    public String value;
    @Override
    public String toString() {
        return "Bean4ProductInfo2Key{" +
                "id=" + id +
                ", value='" + value + '\'' +
                '}';
    }
}
