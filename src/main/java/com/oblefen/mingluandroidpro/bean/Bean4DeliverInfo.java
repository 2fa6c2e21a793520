package com.oblefen.mingluandroidpro.bean;

/**
 * 物流信息
 */
public class Bean4DeliverInfo extends BaseBean {
}
