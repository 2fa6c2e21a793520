/*
 * Serializable per-user pair of notification switches, one for points messages and one for new
 * orders, both false until set.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;

/**
 * 收藏的店铺上传通知消息
 */
public class Bean4StoreMsgOrderPoints implements Serializable {
    public int userId;
    public boolean flag4Point;//积分
    public boolean flag4Order;//新订单

    @Override
    public String toString() {
        return "Bean4StoreMsgOrderPoints{" +
                "userId=" + userId +
                ", flag4Point=" + flag4Point +
                ", flag4Order=" + flag4Order +
                '}';
    }
}
