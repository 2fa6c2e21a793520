package com.oblefen.mingluandroidpro.bean.response;

/**
 * 微信用户信息
 */
public class Res4GetWxUserInfo extends BaseResponse {
}
