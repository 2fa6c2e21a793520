/*
 * Plain holder for an authorization response, with a numeric ret plus string token, expiry,
 * openid, pf, pfkey and message fields; toString prints every field.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4QQResponse {
    public int ret;
    public String pay_token;
    public String pf;
    public String expires_in;
    public String openid;
    public String pfkey;
    public String msg;
    public String access_token;

    @Override
    public String toString() {
        return "Bean4QQResponse{" +
                "ret=" + ret +
                ", pay_token='" + pay_token + '\'' +
                ", pf='" + pf + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", openid='" + openid + '\'' +
                ", pfkey='" + pfkey + '\'' +
                ", msg='" + msg + '\'' +
                ", access_token='" + access_token + '\'' +
                '}';
    }
}
