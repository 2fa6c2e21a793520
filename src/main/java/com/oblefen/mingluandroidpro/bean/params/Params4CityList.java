/*
 * Asks for the cities that have stores, narrowed by a numeric sitetype code.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 查询有门店的城市
 */
public class Params4CityList extends BaseParams {
    public int sitetype;

    @Override
    public String toString() {
        return "Params4CityList{" +
                "sitetype=" + sitetype +
                "} " + super.toString();
    }
}
