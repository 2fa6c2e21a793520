/*
 * Response carrying a payUrl string alongside BaseResponse's fields.
 */
package com.oblefen.mingluandroidpro.bean.response;

public class Res4AliPayInfo extends BaseResponse {

    public String payUrl;
}
