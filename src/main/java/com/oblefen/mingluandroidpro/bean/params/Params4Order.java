/*
 * Shared by order listing and order actions such as cancel with a reason.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 订单列表和订单操作
 */
public class Params4Order extends BaseParams {
    /**
     * Fields a given call does not use keep Java defaults: 0 for ints and null for Strings.
     */
    public String orderId;
    public int userType;
    public String reason;
    public int orderState;
    public int curPage;
    public int perCount;

    @Override
    public String toString() {
        return "Params4Order{" +
                "orderId='" + orderId + '\'' +
                ", userType=" + userType +
                ", reason='" + reason + '\'' +
                ", orderState=" + orderState +
                ", curPage=" + curPage +
                ", perCount=" + perCount +
                "} " + super.toString();
    }
}
