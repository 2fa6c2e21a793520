/*
 * Holds the WeChat Pay request fields returned by the server; Util4Weixin copies each one
 * unchanged into a PayReq. Being Serializable lets it be put into an Intent or Bundle.
 */
package com.oblefen.mingluandroidpro.pay;

import java.io.Serializable;

/**
 * 微信支付的参数
 */
public class Bean4PayUrlInfo implements Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * Maps to PayReq.packageValue; package is a reserved word in Java and cannot be a field name.
     */
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;

    @Override
    public String toString() {
        return "Bean4PayUrlInfo{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", packageValue='" + packageValue + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
