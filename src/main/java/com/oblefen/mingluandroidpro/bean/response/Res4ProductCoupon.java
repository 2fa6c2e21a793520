/*
 * Response holding a list of product coupons that starts as an empty list rather than null.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4ProductCoupon;

import java.util.ArrayList;
import java.util.List;

public class Res4ProductCoupon extends BaseResponse {

    public List<Bean4ProductCoupon> list = new ArrayList<>();
}
