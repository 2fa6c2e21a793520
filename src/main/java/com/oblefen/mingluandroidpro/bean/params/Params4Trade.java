/*
 * Trade request parameters: buyer phone, seller id and name, the scanned Bean4ScanInfo items, and
 * amount, total and trade-code strings; toString logs the scalar fields followed by BaseParams'
 * string.
 */
package com.oblefen.mingluandroidpro.bean.params;

import com.oblefen.mingluandroidpro.bean.Bean4ScanInfo;

import java.util.List;

public class Params4Trade extends BaseParams {
    public String  username;//买家电话
    public int   sellerId;//卖家Id;
    public String  sellerName;
    public List<Bean4ScanInfo> sellerDetailList;
    /**
     * amount and totalSum are strings, so any arithmetic on them needs the caller to parse them
     * first.
     */
    public String amount;
    public String totalSum;
    public String tradeCode;

    @Override
    public String toString() {
        return "Params4Trade{" +
                "username='" + username + '\'' +
                ", sellerId=" + sellerId +
                ", sellerName='" + sellerName + '\'' +
                ", amount='" + amount + '\'' +
                ", totalSum='" + totalSum + '\'' +
                ", tradeCode='" + tradeCode + '\'' +
                "} " + super.toString();
    }
}
