/*
 * Wraps the SKU list of a product template, starting empty so it is non-null unless reassigned.
 */
package com.oblefen.mingluandroidpro.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean4skuTemplate {

    public List<Bean4ProductInfo2Sku> sku = new ArrayList<>();
    @Override
    public String toString() {
        return "Bean4skuTemplate{" +
                "sku=" + sku +
                '}';
    }
}
