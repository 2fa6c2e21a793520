/*
 * Redeems a coupon by card number and password. Both are Strings, so any leading zeros are kept.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 兑换优惠券
 */
public class Params4ConvertCoupon extends BaseParams {
    public String cardNum;
    public String passwd;

    @Override
    public String toString() {
        return "Params4ConvertCoupon{" +
                "cardNum='" + cardNum + '\'' +
                ", passwd='" + passwd + '\'' +
                "} " + super.toString();
    }
}
