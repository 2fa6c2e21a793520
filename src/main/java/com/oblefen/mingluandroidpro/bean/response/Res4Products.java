/*
 * Response carrying a list of product items, null until set; toString prints the list and then the
 * base response text.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4ProductItem;

import java.util.List;

public class Res4Products extends BaseResponse {

    public List<Bean4ProductItem> productList;

    @Override
    public String toString() {
        return "Res4Products{" +
                "productList=" + productList +
                "} " + super.toString();
    }
}
