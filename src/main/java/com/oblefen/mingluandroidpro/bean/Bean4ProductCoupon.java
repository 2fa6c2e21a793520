/*
 * One coupon activity as BaseBean, with its ids, name, dates, value, counts, scope and the claim
 * and send states.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4ProductCoupon extends BaseBean {
	public int Id;
	public int activId;
	public String activName;
	public int CouponState;
	public int sendNum;
	public String beginTime;
	public String endTime;
	public int couponValue;
	public int couponNum;
	public String activScope;
	public String couponTypeConfig;
	public int scoreLimit;
	public String activImg;
	public int state;//0 未领取 1领取
	/**
	 * Set to 0 explicitly, which is the same as the int default: not started.
	 */
	public int status = 0;//0 未开始 1正在发送 2发送完成
}
