/*
 * Response wrapping a single Bean4HealthDetail in detail, null until assigned; toString prints
 * only that field.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4HealthDetail;

public class Res4GetHealthDetail extends BaseResponse {
    public Bean4HealthDetail detail;

    @Override
    public String toString() {
        return "Res4GetHealthDetail{" +
                "detail=" + detail +
                '}';
    }
}
