/*
 * Requests payment info for one or more orders at once, with the channel and optional score and
 * cash exchange amounts as Strings.
 */
package com.oblefen.mingluandroidpro.bean.params;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取支付信息
 */
public class Params4PayInfo extends BaseParams {
    /**
     * Being a String, the channel goes out as "9" or "7" text, not as a number.
     */
    public String payChannel;//9 微信 7 支付宝
    /**
     * Starts empty; add every order id to be paid together.
     */
    public List<String> orderIdList = new ArrayList<>();
    public String exchangeScore;
    public String exchangeCash;

    @Override
    public String toString() {
        return "Params4PayInfo{" +
                "payChannel='" + payChannel + '\'' +
                ", orderIdList=" + orderIdList +
                ", exchangeScore='" + exchangeScore + '\'' +
                ", exchangeCash='" + exchangeCash + '\'' +
                "} " + super.toString();
    }
}
