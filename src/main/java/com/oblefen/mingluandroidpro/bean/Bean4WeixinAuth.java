/*
 * Token response of an OAuth-style authorization: access and refresh tokens, an int expiry,
 * openid, scope and unionid, plus errcode and errmsg for failures; toString appends the
 * BaseResponse fields.
 */
package com.oblefen.mingluandroidpro.bean;

import com.oblefen.mingluandroidpro.bean.response.BaseResponse;

public class Bean4WeixinAuth extends BaseResponse {
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope; //": "snsapi_userinfo,snsapi_base"
    public String unionid;
    public String access_token;
    /**
     * Defaults to 0, so it stays 0 unless a value is set.
     */
    public int errcode=0;; //": 42002,
    public String errmsg; //": "error code"


    @Override
    public String toString() {
        return "Bean4WeixinAuth{" +
                "expires_in=" + expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionid + '\'' +
                ", access_token='" + access_token + '\'' +
                ", errcode=" + errcode +
                ", errmsg='" + errmsg + '\'' +
                "} " + super.toString();
    }
}
