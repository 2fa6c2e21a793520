/*
 * Single-report response whose reports list of Bean4HealthReportItem entries is null until
 * assigned; toString prints that list alone.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4HealthReportItem;

import java.util.List;

/**
 * Description:    具体的那一张报告
 */

public class Res4HealthReportDetail extends BaseResponse {
    public List<Bean4HealthReportItem>reports;

    @Override
    public String toString() {
        return "Res4HealthReportDetail{" +
                "reports=" + reports +
                '}';
    }
}
