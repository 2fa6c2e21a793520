/*
 * City-list response: a data list of Bean4City, taken from the select-city UI package, that starts
 * empty; toString adds BaseResponse's fields.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.ui.selectcity.Bean4City;

import java.util.ArrayList;
import java.util.List;

//返回城市列表
public class Res4CityList extends BaseResponse {
    public List<Bean4City> data = new ArrayList<>();

    @Override
    public String toString() {
        return "Res4CityList{" +
                "data=" + data +
                "} " + super.toString();
    }
}
