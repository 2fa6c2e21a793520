/*
 * Login request using mobile and password, sending mobile, pwdEnc and an int type alongside the
 * BaseParams fields.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 手机号密码登录
 */
public class Params4CommonLogin extends BaseParams {
    public String mobile;
    public String pwdEnc;
    public int type;

    @Override
    public String toString() {
        return "Params4CommonLogin{" +
                "mobile='" + mobile + '\'' +
                ", pwdEnc='" + pwdEnc + '\'' +
                ", type=" + type +
                "} " + super.toString();
    }
}
