/*
 * Weixin sign-in request parameters on BaseParams: thirdType, extInfo, custId, accessToken and
 * openId, all printed by toString.
 */
package com.oblefen.mingluandroidpro.bean.params;

public class Params4WeixinSign extends BaseParams{
    /**
     * Defaults to 1 on each new instance; a caller must assign it to send any other type.
     */
    public int thirdType = 1;
    public String extInfo;
    public String custId;
    public String accessToken;
    public String openId;

    @Override
    public String toString() {
        return "Params4WeixinSign{" +
                "thirdType='" + thirdType + '\'' +
                ", extInfo='" + extInfo + '\'' +
                ", custId='" + custId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", openId='" + openId + '\'' +
                "} " + super.toString();
    }
}
