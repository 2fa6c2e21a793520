/*
 * Response carrying a pay URL and an action as plain strings, unlike the bean-typed payUrl in the
 * other pay info response.
 */
package com.oblefen.mingluandroidpro.bean.response;

public class Res4PayInfoYiPay extends BaseResponse {

    public String payUrl;
    public String action;

    @Override
    public String toString() {
        return "Res4PayInfoYiPay{" +
                "payUrl='" + payUrl + '\'' +
                ", action='" + action + '\'' +
                "} " + super.toString();
    }
}
