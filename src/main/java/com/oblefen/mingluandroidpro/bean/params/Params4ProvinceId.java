/*
 * Holds the one province id used to ask for that province's cities; toString appends the
 * superclass text.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 查询省份下的城市
 */
public class Params4ProvinceId extends BaseParams {
    public int provinceId;

    @Override
    public String toString() {
        return "Params4ProvinceId{" +
                "provinceId=" + provinceId +
                "} " + super.toString();
    }
}
