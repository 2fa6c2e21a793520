/*
 * Fetches a postage template by its id together with the sellerId, both ints.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 查询运费模板
 */
public class Params4GetPostageTemp extends BaseParams {
    public int id;
    public int sellerId;

    @Override
    public String toString() {
        return "Params4GetPostageTemp{" +
                "id=" + id +
                ", sellerId=" + sellerId +
                "} " + super.toString();
    }
}
