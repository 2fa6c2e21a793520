package com.oblefen.mingluandroidpro.bean;

/**
 * 商品点击率
 */
public class Bean4ClickRate extends BaseBean {
}
