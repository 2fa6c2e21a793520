/*
 * Paged record response: reports holds Bean4HealthRecordsItem entries and pagination a
 * Bean4CPpagination, both null until assigned; toString prints only these two fields.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4CPpagination;
import com.oblefen.mingluandroidpro.bean.Bean4HealthRecordsItem;

import java.util.List;

/**
 * Description:    进行化验后的药方记录
 */

public class Res4HealthRecords extends BaseResponse {
    public List<Bean4HealthRecordsItem>reports;
    public Bean4CPpagination pagination;

    @Override
    public String toString() {
        return "Res4HealthRecords{" +
                "reports=" + reports +
                ", pagination=" + pagination +
                '}';
    }
}
