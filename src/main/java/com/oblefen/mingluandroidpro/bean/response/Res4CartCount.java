/*
 * Response reporting the cart count as an int, which reads 0 when never set.
 */
package com.oblefen.mingluandroidpro.bean.response;

public class Res4CartCount extends BaseResponse {
    public int count;

    @Override
    public String toString() {
        return "Res4CartCount{" +
                "count=" + count +
                "} " + super.toString();
    }
}
