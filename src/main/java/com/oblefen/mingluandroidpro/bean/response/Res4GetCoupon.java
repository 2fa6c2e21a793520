/*
 * Coupon query response with an int isValid value, two Bean4Coupon lists named avaList and
 * oldList, and a pagination object. None of these fields is initialised, so the lists are null
 * until assigned.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4CPpagination;
import com.oblefen.mingluandroidpro.bean.Bean4Coupon;

import java.util.List;

/**
 * 查询优惠卷
 */

public class Res4GetCoupon extends BaseResponse {
    public int isValid;
    public List<Bean4Coupon> avaList;
    public List<Bean4Coupon>  oldList;
    public Bean4CPpagination pagination;

    @Override
    public String toString() {
        return "Res4GetCoupon{" +
                "isValid=" + isValid +
                ", avaList=" + avaList +
                ", oldList=" + oldList +
                ", pagination=" + pagination +
                '}';
    }
}
