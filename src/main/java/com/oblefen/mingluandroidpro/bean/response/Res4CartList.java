/*
 * Cart-list response combining three lists: cart entries grouped as Bean4SellerItem, seller
 * postage templates and Bean4Invlist entries. Each list starts empty, so a new instance can be
 * iterated without null checks. toString prints all three plus the base fields.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4Invlist;
import com.oblefen.mingluandroidpro.bean.Bean4SellerItem;
import com.oblefen.mingluandroidpro.bean.Bean4sellerPostageTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:    购物车列表
 */

public class Res4CartList extends BaseResponse {

    public List<Bean4SellerItem> cartList = new ArrayList<>();
    public List<Bean4sellerPostageTemplate> sellerPostageTemplate = new ArrayList<>();
    public List<Bean4Invlist> invList = new ArrayList<>();

    @Override
    public String toString() {
        return "Res4CartList{" +
                "cartList=" + cartList +
                ", sellerPostageTemplate=" + sellerPostageTemplate +
                ", invList=" + invList +
                "} " + super.toString();
    }
}
