package com.oblefen.mingluandroidpro.bean.params;

/**
 * 退款
 */
public class Params4OrderRefund extends BaseParams {
}
