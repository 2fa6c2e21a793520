/*
 * Response holding an access token result: openid, access and refresh tokens, lifetime and scope,
 * with the field names kept in snake_case as they stand.
 */
package com.oblefen.mingluandroidpro.bean.response;

public class Res4WxAccessToken extends BaseResponse {

    public String openid;
    public String access_token;
    public String refresh_token;

    /**
     * Primitive int lifetime, 0 when unset; nothing here converts it or attaches a unit.
     */
    public int expires_in;
    public String scope;

    @Override
    public String toString() {
        return "Res4WxAccessToken{" +
                "openid='" + openid + '\'' +
                ", access_token='" + access_token + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", expires_in=" + expires_in +
                ", scope='" + scope + '\'' +
                "} " + super.toString();
    }
}
