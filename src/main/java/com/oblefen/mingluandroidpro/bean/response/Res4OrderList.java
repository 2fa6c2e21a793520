/*
 * Response that bundles three lists at once: orders, after-sale records and sellers, each left
 * null until set.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4AfterSale;
import com.oblefen.mingluandroidpro.bean.Bean4Order;
import com.oblefen.mingluandroidpro.bean.Bean4SellerList;

import java.util.List;

public class Res4OrderList extends BaseResponse {

    public List<Bean4Order> orderList;
    public List<Bean4AfterSale> afterSaleList;
    public List<Bean4SellerList> sellerList;

    @Override
    public String toString() {
        // Prints the three lists and then appends the base response's own text.
        return "Res4OrderList{" +
                "orderList=" + orderList +
                ", afterSaleList=" + afterSaleList +
                ", sellerList=" + sellerList +
                "} " + super.toString();
    }
}
