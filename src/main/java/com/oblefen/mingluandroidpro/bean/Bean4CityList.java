/*
 * Groups the cities that share one first letter, so a letter-indexed city list can be built from
 * these groups.
 */
package com.oblefen.mingluandroidpro.bean;

import com.oblefen.mingluandroidpro.ui.selectcity.Bean4City;

import java.util.ArrayList;
import java.util.List;

/**
 * 首字母相同的城市
 */
public class Bean4CityList extends BaseBean {
    public String letter;//首字母
    /**
     * Starts empty, so Bean4City entries can be appended directly while grouping.
     */
    public List<Bean4City> citys = new ArrayList<>();

    @Override
    public String toString() {
        return "Bean4CityList{" +
                "letter='" + letter + '\'' +
                ", citys=" + citys +
                '}';
    }
}
