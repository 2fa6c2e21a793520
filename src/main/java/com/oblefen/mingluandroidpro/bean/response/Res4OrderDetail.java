/*
 * Holds the full detail of one order as public fields on top of the base response: prices, status,
 * timestamps, receiver, products, after-sale records, delivery and payment data. It is
 * Serializable, so an instance can be passed whole where Java serialization is used, and that also
 * needs every element type in its lists to be serializable. toString lists every field declared in
 * this class.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4AfterSale;
import com.oblefen.mingluandroidpro.bean.Bean4ProductItem;

import java.io.Serializable;
import java.util.List;

public class Res4OrderDetail extends BaseResponse implements Serializable {

    /**
     * Amounts are kept as strings and start as "0", so a reader that parses one gets zero rather
     * than a null when no value was set.
     */
    public String closingPrice = "0";

    /**
     * Starts empty rather than null, so string checks on it need no null guard unless the field is
     * reassigned.
     */
    public String tradeCode = "";

    public String orderId;
    public String sellerName;

    /**
     * Primitive int, so an unset state reads as 0.
     */
    public int orderState;

    public String address;
    public String receiverName;                         // 收件人
    public String mobile;                               // 手机
    public String deliverTime;                          // 发货时间
    public String successTime;                          // 完成时间
    public String createTime;
    public String payTime;                              // 支付时间
    public String cannelTime;                           // 取消时间
    
    /**
     * Unlike the other times, which are strings, this is a primitive long and reads as 0 when
     * unset.
     */
    public long curTime;                                   // 当前时间

    public String comment;                              // 订单备注
    public List<Bean4ProductItem> productList;

    /**
     * Primitive int seller id, 0 when unset.
     */
    public int sellerId;

    /**
     * Postage and both exchange values share the "0" string default used for closingPrice.
     */
    public String postage = "0";
    public String exchangeCash = "0";
    public String exchangeScore = "0";

    public List<Bean4AfterSale> afterSaleList;

    public String expressId;
    public String expressNo;

    public String payChannel;
    public String virRechargeState;
    public String timeOutLimit;             //支付限制时长
    /**
     * Primitive, so 0 when unset, while the string fields after it stay null until set.
     */
    public int orderType;                 // 订单类型
    public String offlineId;              // 线下自提店铺id
    public String oppintmentData;         // 预约订单时间
    public String dataType;
    public String stype;
    public String bestPrice;

    @Override
    public String toString() {
        // Builds the text by plain concatenation: string fields are wrapped in single quotes,
        // lists print through the List toString of their elements, and null fields appear as null.
        return "Res4OrderDetail{" +
                "closingPrice='" + closingPrice + '\'' +
                ", tradeCode='" + tradeCode + '\'' +
                ", orderId='" + orderId + '\'' +
                ", sellerName='" + sellerName + '\'' +
                ", orderState=" + orderState +
                ", address='" + address + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", deliverTime='" + deliverTime + '\'' +
                ", successTime='" + successTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", payTime='" + payTime + '\'' +
                ", cannelTime='" + cannelTime + '\'' +
                ", curTime=" + curTime +
                ", comment='" + comment + '\'' +
                ", productList=" + productList +
                ", sellerId='" + sellerId + '\'' +
                ", postage='" + postage + '\'' +
                ", exchangeCash='" + exchangeCash + '\'' +
                ", exchangeScore='" + exchangeScore + '\'' +
                ", afterSaleList=" + afterSaleList +
                ", expressId='" + expressId + '\'' +
                ", expressNo='" + expressNo + '\'' +
                ", payChannel='" + payChannel + '\'' +
                ", virRechargeState='" + virRechargeState + '\'' +
                ", timeOutLimit='" + timeOutLimit + '\'' +
                ", orderType=" + orderType +
                ", offlineId='" + offlineId + '\'' +
                ", oppintmentData='" + oppintmentData + '\'' +
                ", dataType='" + dataType + '\'' +
                ", stype='" + stype + '\'' +
                ", bestPrice='" + bestPrice + '\'' +
                '}';
    }
}
