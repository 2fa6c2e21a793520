/*
 * Pages through check records for a mobile number, with paging in a nested Params4CPpagination.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 检测记录
 */
public class Params4HealthRecords extends BaseParams {
    public String mobile;
    public Params4CPpagination pagination;

    @Override
    public String toString() {
        return "Params4HealthRecords{" +
                "mobile='" + mobile + '\'' +
                ", pagination=" + pagination +
                "} " + super.toString();
    }
}
