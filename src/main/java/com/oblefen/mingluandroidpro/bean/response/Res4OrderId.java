/*
 * Response carrying a list of order id strings; the list starts empty rather than null, and
 * toString appends the base response text.
 */
package com.oblefen.mingluandroidpro.bean.response;

import java.util.ArrayList;

public class Res4OrderId extends BaseResponse {

    public ArrayList<String> orderIdList = new ArrayList<>();

    @Override
    public String toString() {
        return "Res4OrderId{" +
                "orderIdList=" + orderIdList +
                "} " + super.toString();
    }
}
