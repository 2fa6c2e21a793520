/*
 * Fetches one order's detail by its String orderId, plus the inherited BaseParams fields.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 订单详情
 */
public class Params4OrderDetail extends BaseParams {
    public String orderId;

    @Override
    public String toString() {
        return "Params4OrderDetail{" +
                "orderId='" + orderId + '\'' +
                "} " + super.toString();
    }
}
