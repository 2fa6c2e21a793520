/*
 * A user coupon: id, name, discount and threshold amounts in fen, start and end times as strings,
 * usage scope, status code, linked productId and a checked flag.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 优惠券
 */
public class Bean4Coupon extends BaseBean {
    public int cid;
    public String bname;//优惠券名称
    public int price;//优惠金额,单位分
    /**
     * Example: price 500 with fprice 10000 means 5.00 off once the order reaches 100.00.
     */
    public int fprice;//满多少可用,单位分
    public String startTime;
    public String endTime;
    public String ranges;//使用范围
    public int status;//3 已撤销 6 已过期
    public String productId;
    /**
     * Starts false; it is set by code, not by the server.
     */
    public boolean isChecked;//是否选中

    @Override
    public String toString() {
        return "Bean4Coupon{" +
                "cid=" + cid +
                ", bname='" + bname + '\'' +
                ", price=" + price +
                ", fprice=" + fprice +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", ranges='" + ranges + '\'' +
                ", status=" + status +
                ", productId='" + productId + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
