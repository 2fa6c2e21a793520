/*
 * Response holding an extend string and a list of order id strings, the list starting empty rather
 * than null.
 */
package com.oblefen.mingluandroidpro.bean.response;

import java.util.ArrayList;

// 交易
public class Res4Trade extends BaseResponse {

    public String extend;
    public ArrayList<String> orderIdList = new ArrayList<>();

    @Override
    public String toString() {
        return "Res4Trade{" +
                "extend='" + extend + '\'' +
                ", orderIdList=" + orderIdList +
                "} " + super.toString();
    }
}
