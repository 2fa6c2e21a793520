package com.oblefen.mingluandroidpro.bean;

/**
 * 虚拟卡
 */
public class Bean4CardList extends BaseBean {
}
