/*
 * Response pairing a product info bean with its current and original price ranges, each bound held
 * as a string.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4ProductInfo;

public class Res4ProductBaseInfo extends BaseResponse {

    /**
     * All four bounds start as "0", so a bound that was never set reads as zero rather than null
     * when parsed.
     */
    public String maxCurPrice = "0";
    public String minCurPrice = "0";
    public String minOrgPrice = "0";
    public String maxOrgPrice = "0";

    public Bean4ProductInfo productInfo;

    @Override
    public String toString() {
        return "Res4ProductBaseInfo{" +
                "maxCurPrice='" + maxCurPrice + '\'' +
                ", minCurPrice='" + minCurPrice + '\'' +
                ", minOrgPrice='" + minOrgPrice + '\'' +
                ", maxOrgPrice='" + maxOrgPrice + '\'' +
                ", productInfo=" + productInfo +
                "} " + super.toString();
    }
}
