package com.oblefen.mingluandroidpro.bean;

/**
 * 轮播图的一项
 */
public class BannerItem extends BaseBean {
}
