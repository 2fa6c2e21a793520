/*
 * Carries a single activation code string, with a toString that prints it.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4CDKeyInfo extends BaseBean {
    public String cdkey;//激活码

    @Override
    public String toString() {
        return "Bean4CDKeyInfo{" +
                "cdkey='" + cdkey + '\'' +
                '}';
    }
}
