/*
 * Holds an after-sale order's id and its after-sale state code, with a toString that prints both
 * fields.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 售后订单
 */
public class Bean4AfterSale extends BaseBean {
    public String orderId;
    public int state;//售后状态

    @Override
    public String toString() {
        return "Bean4AfterSale{" +
                "orderId='" + orderId + '\'' +
                ", state=" + state +
                '}';
    }
}
