/*
 * Order details after a successful payment: the settlement price as a string and the ids of the
 * orders that were paid, Serializable so it can be passed between screens.
 */
package com.oblefen.mingluandroidpro.pay;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 支付成功的订单信息
 */
public class Bean4SuccOrderInfo implements Serializable {
    public String closingPrice;//结算价格
    public ArrayList<String> orderIds;

    @Override
    public String toString() {
        return "Bean4SuccOrderInfo{" +
                "closingPrice='" + closingPrice + '\'' +
                ", orderIds=" + orderIds +
                '}';
    }
}
