/*
 * Logistics lookup by orderId, expressId and expressNo; it does not override toString.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 查询物流
 */
public class Params4Logisticol extends BaseParams {
    public String orderId;
    public String expressId;
    public String expressNo;
}
