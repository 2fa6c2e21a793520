/*
 * One order as BaseBean and Serializable. It holds price, seller, state, payment channel, delivery
 * and express fields, plus a list of Bean4ProductItem lines. Three int constants name the item
 * kinds, and type, isCanPay and productList start with set defaults.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Bean4Order extends BaseBean implements Serializable {

    /**
     * 表示购物车一个商品对应的item
     */
    public static final int REAL_GOODS_ONE = 0;
    /**
     * The three item kinds are 0, 1 and 2. Compare against these constants, not against raw
     * numbers.
     */
    public static final int REAL_GOODS_MORE = 1;
    public static final int VIRTUAL_GOODS_ONE = 2;

    public String closingPrice;//结算价格
    public String orderId;
    public int sellerId;
    public String createTime;
    /**
     * Postage is a float, while the other money values here are strings.
     */
    public float postage;
    /**
     * This is Integer, not int, so it is null when unset instead of 0, which would read as unpaid.
     */
    public Integer orderState;//订单状态0未付款1支付中2支付成功3已发货4已完成5交易关闭
    public String productPrice;
    /**
     * Starts empty, so an order with no lines gives an empty list rather than null.
     */
    public List<Bean4ProductItem> productList = new ArrayList<>();
    public String tradeCode;//交易号 (下载返回包没有这个字段,订单接口有)
    public String payChanel;//1支付宝  3微信
    public int exchangeScore;//兑换的积分

    public Bean4DeliverInfo deliverInfo;//物流信息
    public String timeOutLimit; //订单超时时间

    public String expressId;//物流id
    public String expressNo;//物流单号

    public int count;
    /**
     * Boxed, so it is null until it is set.
     */
    public Integer itemType;
    public String sellerName;
    /**
     * Boxed but given 2 up front, so it is not null on a new order.
     */
    public Integer type = 2;

    /**
     * Defaults to true, so an order counts as payable until the value is set to false.
     */
    public boolean isCanPay = true;//网络让设置的是否可以支付

    @Override
    public String toString() {
        // After the closing brace this appends BaseBean's own toString output.
        return "Bean4Order{" +
                "closingPrice='" + closingPrice + '\'' +
                ", orderId='" + orderId + '\'' +
                ", sellerId=" + sellerId +
                ", createTime='" + createTime + '\'' +
                ", postage=" + postage +
                ", orderState=" + orderState +
                ", productPrice='" + productPrice + '\'' +
                ", productList=" + productList +
                ", payChanel='" + payChanel + '\'' +
                ", exchangeScore=" + exchangeScore +
                ", deliverInfo=" + deliverInfo +
                ", count=" + count +
                ", itemType=" + itemType +
                ", sellerName='" + sellerName + '\'' +
                ", type=" + type +
                ", expressId='" + expressId + '\'' +
                ", expressNo='" + expressNo + '\'' +
                ", isCanPay=" + isCanPay +
                "} " + super.toString();
    }
}
