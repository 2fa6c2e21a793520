/*
 * Asks for the counties under one city, identified by the int cityId.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 查询城市下的区县
 */
public class Params4CityId extends BaseParams {
    public int cityId;

    @Override
    public String toString() {
        return "Params4CityId{" +
                "cityId=" + cityId +
                "} " + super.toString();
    }
}
