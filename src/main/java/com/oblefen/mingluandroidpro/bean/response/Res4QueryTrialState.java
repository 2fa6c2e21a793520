/*
 * Response carrying a single int state code; as a primitive it reads 0 when unset, which matches
 * none of the listed codes.
 */
package com.oblefen.mingluandroidpro.bean.response;

public class Res4QueryTrialState extends BaseResponse {

    public int state;                 // 2 不用试卖商品,   1 预约,  3不可预约

    @Override
    public String toString() {
        return "Res4QueryTrialState{" +
                "state=" + state +
                '}';
    }
}
