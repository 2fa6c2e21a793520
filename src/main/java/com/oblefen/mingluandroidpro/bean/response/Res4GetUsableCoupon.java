/*
 * Usable-coupon response: avaList is an ArrayList of Bean4Coupon that starts empty, and pagination
 * is null until assigned. toString prints both but not the BaseResponse fields.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4CPpagination;
import com.oblefen.mingluandroidpro.bean.Bean4Coupon;

import java.util.ArrayList;

/**
 * 查询可用优惠券
 */

public class Res4GetUsableCoupon extends BaseResponse {
    public ArrayList<Bean4Coupon> avaList = new ArrayList<>();
    public  Bean4CPpagination pagination;

    @Override
    public String toString() {
        return "Res4GetUsableCoupon{" +
                "avaList=" + avaList +
                ", pagination=" + pagination +
                '}';
    }
}
