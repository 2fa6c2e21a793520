/*
 * Carries a single advert id as a string for an advert query; toString adds the superclass text
 * after it.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 查询广告
 */
public class Params4Queryad extends BaseParams {
    public String advertId;

    @Override
    public String toString() {
        return "Params4Queryad{" +
                "advertId='" + advertId + '\'' +
                "} " + super.toString();
    }
}
