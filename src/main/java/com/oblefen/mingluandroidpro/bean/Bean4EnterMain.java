/*
 * Arguments for opening the main screen: a productId and a toLogin flag that defaults to false.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 进入主页的参数
 */
public class Bean4EnterMain extends BaseBean {
    public String productId;
    public boolean toLogin;

    @Override
    public String toString() {
        return "Bean4EnterMain{" +
                "productId='" + productId + '\'' +
                ", toLogin=" + toLogin +
                '}';
    }
}
