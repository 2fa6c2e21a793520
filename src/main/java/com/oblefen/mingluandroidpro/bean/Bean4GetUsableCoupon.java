package com.oblefen.mingluandroidpro.bean;

/**
 * 用户获取自己所有可使用该商品的优惠卷
 *
 *
 * 	String	id	规则编号
 * 	String	sellerId	卖家id
 * 	String	productId	商品id
 * 	String	ruleId	规则id:神派为1
 * 	String	sourceId	来源id：神派为001
 * 	String	couponName	优惠券名称
 * 	String	couponNum	优惠券编号:
 * 	String	price	优惠券面额
 * 	String	routLmt	使用途径
 * 	String	addrLmt	地域限制
 *
 */
public class Bean4GetUsableCoupon {
/**
 * Of the fields listed above, only productId and price are kept here. price is the coupon face
 * value, kept as text.
 */
public String productId;//请求时使用
    public String price;

    @Override
    public String toString() {
        return "Bean4GetUsableCoupon{" +
                "productId='" + productId + '\'' +
                ", price='" + price + '\'' +
                '}';
    }
}
