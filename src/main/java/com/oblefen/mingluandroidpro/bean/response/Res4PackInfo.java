/*
 * Response carrying one package info bean in the userSetmeal field; toString appends the base
 * response text.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4PackInfo;

public class Res4PackInfo extends BaseResponse {

    public Bean4PackInfo userSetmeal;

    @Override
    public String toString() {
        return "Res4PackInfo{" +
                "userSetmeal=" + userSetmeal +
                "} " + super.toString();
    }
}
