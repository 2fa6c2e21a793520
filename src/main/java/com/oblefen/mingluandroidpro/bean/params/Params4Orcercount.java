/*
 * Asks for the order count in each state, filtered by an int userType.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 各状态订单数量
 */
public class Params4Orcercount extends BaseParams {
    public int userType;

    @Override
    public String toString() {
        return "Params4Orcercount{" +
                "userType=" + userType +
                "} " + super.toString();
    }
}
