/*
 * Queries activation codes for an order, with a state filter and flat paging by currPageId and
 * pagePerCount instead of a nested pagination object.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 查询激活码
 */
public class Params4GetCDKey extends BaseParams {
    public String orderId;
    public int state;
    public int currPageId;
    public int pagePerCount;

    @Override
    public String toString() {
        return "Params4GetCDKey{" +
                "orderId='" + orderId + '\'' +
                ", state=" + state +
                ", currPageId=" + currPageId +
                ", pagePerCount=" + pagePerCount +
                "} " + super.toString();
    }
}
