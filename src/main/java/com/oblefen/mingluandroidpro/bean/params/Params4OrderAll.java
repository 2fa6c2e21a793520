/*
 * Lists all orders one page at a time, using curPage and perCount as plain ints rather than a
 * nested pagination.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 全部订单
 */
public class Params4OrderAll extends BaseParams {
    public int curPage;
    public int perCount;

    @Override
    public String toString() {
        return "Params4OrderAll{" +
                "curPage=" + curPage +
                ", perCount=" + perCount +
                "} " + super.toString();
    }
}
