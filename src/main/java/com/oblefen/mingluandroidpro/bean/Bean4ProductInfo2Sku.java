/*
 * Pairs one sku key with its list of values and a position field.
 */
package com.oblefen.mingluandroidpro.bean;

import java.util.List;

/**
 * sku 关键字
 */
public class Bean4ProductInfo2Sku {
    public Bean4ProductInfo2Key key;
    public List<Bean4ProductInfo2Values> values;
    /**
     * Starts at -1 rather than 0, so an unset position is told apart from index 0.
     */
    public int position = -1;
    @Override
    public String toString() {
        return "Bean4ProductInfo2Sku{" +
                "key=" + key +
                ", values=" + values +
                ", position=" + position +
                '}';
    }
}
