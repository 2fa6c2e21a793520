/*
 * Response carrying an advert id and a strJson string; both are plain strings that toString prints
 * quoted.
 */
package com.oblefen.mingluandroidpro.bean.response;

public class Res4QueryAd extends BaseResponse {

    public String advertId;
    public String strJson;

    @Override
    public String toString() {
        return "Res4QueryAd{" +
                "advertId='" + advertId + '\'' +
                ", strJson='" + strJson + '\'' +
                "} " + super.toString();
    }
}
