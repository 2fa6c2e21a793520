/*
 * Order review request holding orderId, score and content; it does not override toString.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 评价
 */
public class Params4Comment extends BaseParams {
    public String orderId;
    public int score;//1-5
    public String content;
}
