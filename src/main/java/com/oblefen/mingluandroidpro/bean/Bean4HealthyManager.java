/*
 * A deprecated BaseBean subclass that holds only a name and an image key.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * @ 描述:管理师的实体
 */
@Deprecated
public class Bean4HealthyManager extends BaseBean {
    public String name;
    public String imgKey;
}
