/*
 * One purchased package: a user id, a code, function info, an order id, and buy, start and end
 * times as strings.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 购买套餐列表
 *
 */
public class Bean4PackInfo {
    public int userId;
    public String code;
    public String functionInfo;
    public String orderId;
    public String buyTime;
    /**
     * The start and end are strings. Nothing here checks that the start comes before the end.
     */
    public String startTime;
    public String endTime;

    @Override
    public String toString() {
        return "Bean4PackInfo{" +
                "userId=" + userId +
                ", code='" + code + '\'' +
                ", functionInfo='" + functionInfo + '\'' +
                ", orderId='" + orderId + '\'' +
                ", buyTime='" + buyTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
