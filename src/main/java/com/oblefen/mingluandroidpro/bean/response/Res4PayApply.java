/*
 * Response whose only added field is a single string value, printed quoted before the base
 * response text.
 */
package com.oblefen.mingluandroidpro.bean.response;

public class Res4PayApply extends BaseResponse {

    public String value;

    @Override
    public String toString() {
        return "Res4PayApply{" +
                "value='" + value + '\'' +
                "} " + super.toString();
    }
}
