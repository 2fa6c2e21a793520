/*
 * A single parameter set shared by the SMS-code login, registration, password-recovery and
 * password-change flows, carrying mobile, pwdEnc, captchaDesc and newPwd.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 短信验证码登录、注册、找回和修改密码
 */
public class Params4AlterPwd extends BaseParams {
    public String mobile;
    public String pwdEnc;
    public String captchaDesc;
    public String newPwd;

    @Override
    public String toString() {
        return "Params4AlterPwd{" +
                "mobile='" + mobile + '\'' +
                ", pwdEnc='" + pwdEnc + '\'' +
                ", captchaDesc='" + captchaDesc + '\'' +
                ", newPwd='" + newPwd + '\'' +
                "} " + super.toString();
    }
}
