/*
 * Lists the user's coupons; its paging reuses the response-side Bean4CPpagination rather than
 * Params4CPpagination.
 */
package com.oblefen.mingluandroidpro.bean.params;

import com.oblefen.mingluandroidpro.bean.Bean4CPpagination;

/**
 * 查询我的优惠券
 */
public class Params4GetCoupon extends BaseParams {
    public Bean4CPpagination pagination;

    @Override
    public String toString() {
        return "Params4GetCoupon{" +
                "pagination=" + pagination +
                "} " + super.toString();
    }
}
