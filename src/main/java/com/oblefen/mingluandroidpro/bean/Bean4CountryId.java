package com.oblefen.mingluandroidpro.bean;

/**
 * 区县
 */
public class Bean4CountryId extends BaseBean {
}
