/*
 * Lists the counties with stores in a city; cityId picks the city and sitetype narrows it.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 查询城市下有门店的区县
 */
public class Params4GetOfflineSiteCountry extends BaseParams {
    public int cityId;
    public int sitetype;

    @Override
    public String toString() {
        return "Params4GetOfflineSiteCountry{" +
                "cityId=" + cityId +
                ", sitetype=" + sitetype +
                "} " + super.toString();
    }
}
