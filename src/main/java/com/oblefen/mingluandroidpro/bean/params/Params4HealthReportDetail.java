/*
 * Fetches one check report's detail by its int mid.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 检测报告详情
 */
public class Params4HealthReportDetail extends BaseParams {
    public int mid;

    @Override
    public String toString() {
        return "Params4HealthReportDetail{" +
                "mid=" + mid +
                "} " + super.toString();
    }
}
