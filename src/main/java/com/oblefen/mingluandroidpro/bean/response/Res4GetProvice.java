/*
 * Region response carrying three lists of the same Bean4Provice type for provinces, cities and
 * counties; each is null until assigned, and toString prints all three.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4Provice;

import java.util.List;

/**
 * 获取省市区列表
 */

public class Res4GetProvice  extends BaseResponse {

    public List<Bean4Provice> provicnceList;
    public List<Bean4Provice> cityList;
    public List<Bean4Provice> countyList;

    @Override
    public String toString() {
        return "Res4GetProvice{" +
                "provicnceList=" + provicnceList +
                ", cityList=" + cityList +
                ", countyList=" + countyList +
                '}';
    }
}
