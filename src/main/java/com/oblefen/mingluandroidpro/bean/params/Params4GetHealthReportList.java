/*
 * Pages through health articles; like Params4GetCoupon, it nests Bean4CPpagination for the page
 * number and size.
 */
package com.oblefen.mingluandroidpro.bean.params;

import com.oblefen.mingluandroidpro.bean.Bean4CPpagination;

/**
 * 健康资讯列表
 */
public class Params4GetHealthReportList extends BaseParams {
    public Bean4CPpagination pagination;

    @Override
    public String toString() {
        return "Params4GetHealthReportList{" +
                "pagination=" + pagination +
                "} " + super.toString();
    }
}
