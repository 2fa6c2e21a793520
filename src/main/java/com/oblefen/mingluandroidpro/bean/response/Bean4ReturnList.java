/*
 * Per-seller postage entry returned with the cart list, pairing an int seller id with a postage
 * value kept as a string.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.BaseBean;

/**
 * 返回购物车列表返回的同行运费列表
 */
public class Bean4ReturnList  extends BaseBean {
    public int sellerId;
    public  String postage;

    @Override
    public String toString() {
        return "Bean4ReturnList{" +
                "sellerId=" + sellerId +
                ", postage=" + postage +
                "} " + super.toString();
    }
}
