/*
 * Asks which coupons can be used at checkout, listing the order's items in pcInfos with paging in
 * Bean4CPpagination.
 */
package com.oblefen.mingluandroidpro.bean.params;

import com.oblefen.mingluandroidpro.bean.Bean4CPpagination;
import com.oblefen.mingluandroidpro.bean.Bean4GetUsableCoupon;

import java.util.List;

/**
 * 查询下单可用的优惠券
 */
public class Params4GetUsableCoupon extends BaseParams {
    /**
     * Not initialised, so it stays null until assigned.
     */
    public List<Bean4GetUsableCoupon> pcInfos;
    public Bean4CPpagination pagination;

    @Override
    public String toString() {
        return "Params4GetUsableCoupon{" +
                "pcInfos=" + pcInfos +
                ", pagination=" + pagination +
                "} " + super.toString();
    }
}
