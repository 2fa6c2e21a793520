/*
 * Response describing one express shipment: id, name, remark, product name and a list of trace log
 * entries.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4TraceLog;

import java.util.List;

public class Res4QueryExpress extends BaseResponse {

    public String id;
    public String name;
    public String remark;
    public String productName;
    /**
     * Left null until set, so callers check it before iterating.
     */
    public List<Bean4TraceLog> traceItems;

    @Override
    public String toString() {
        // Covers all five fields but not the base response text.
        return "Res4QueryExpress{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", remark='" + remark + '\'' +
                ", productName='" + productName + '\'' +
                ", traceItems=" + traceItems +
                '}';
    }
}
