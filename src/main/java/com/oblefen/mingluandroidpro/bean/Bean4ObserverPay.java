package com.oblefen.mingluandroidpro.bean;

/**
 * 观察者模式 传递数据用的，告诉订单列表订单支付状态
 *
 */
public class Bean4ObserverPay extends BaseBean{
}
