/*
 * A BaseBean that carries a single key string.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * @ 描述: 新导购分享接口
 */
public class Bean4NewGuideList extends BaseBean {
    public String key;
}
