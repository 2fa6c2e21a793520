/*
 * One case record: its creation time string and the imgKey of its picture, both printed by
 * toString.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 病例
 */
public class Bean4Case extends BaseBean {
    public String createTime;
    public String imgKey;

    @Override
    public String toString() {
        return "Bean4Case{" +
                "createTime='" + createTime + '\'' +
                ", imgKey='" + imgKey + '\'' +
                '}';
    }
}
