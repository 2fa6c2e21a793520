/*
 * Paged health-report response: hdata holds Bean4HealthReport entries and starts empty, while
 * pagination, the same Bean4CPpagination type other paged responses use, starts null.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4CPpagination;
import com.oblefen.mingluandroidpro.bean.Bean4HealthReport;

import java.util.ArrayList;
import java.util.List;

public class Res4GetHealthReport extends BaseResponse{
    public List<Bean4HealthReport> hdata = new ArrayList<>();
    public Bean4CPpagination pagination;

    @Override
    public String toString() {
        return "Res4GetHealthReport{" +
                "hdata=" + hdata +
                ", pagination=" + pagination +
                '}';
    }
}
