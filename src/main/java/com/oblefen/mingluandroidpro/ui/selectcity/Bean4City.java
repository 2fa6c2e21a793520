/*
 * Holds one city's id, name and pinyin; it is Serializable so it can travel in intents or bundles.
 */
package com.oblefen.mingluandroidpro.ui.selectcity;

import java.io.Serializable;

/**
 * 有门店的城市
 */
public class Bean4City implements Serializable {
    private int cityId;
    private String name;
    private String pinyin;

    public int getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * pinyin is the only field with a setter, so it can be filled in after the city is created.
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String toString() {
        return "Bean4City{" +
                "cityId=" + cityId +
                ", name='" + name + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }
}
