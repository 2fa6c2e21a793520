/*
 * Holds one entry of a province list: numeric id, name and short name, level, a title string,
 * nested province and city parameter objects, a country id object and selection state.
 */
package com.oblefen.mingluandroidpro.bean;

import com.oblefen.mingluandroidpro.bean.params.Params4CityId;
import com.oblefen.mingluandroidpro.bean.params.Params4ProvinceId;

/**
 * ProvinceList内的对象
 */
public class Bean4Provice extends BaseBean {

    public int id;
    public String name;
    public String shortName;
    public int level;
    public String title="";  // id 和 name的拼接
    /**
     * Both parameter objects start as fresh empty instances, so they are non-null before being
     * filled, while country starts null.
     */
    public Params4ProvinceId province= new Params4ProvinceId();
    public Params4CityId city = new Params4CityId();
    public  Bean4CountryId     country;
    public  int selectPosition;  // 选中省份的position

    public Boolean isSelected = false;

    /**
     * The printed form leaves out city, country and selectPosition.
     */
    @Override
    public String toString() {
        return "Bean4Provice{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", shortName='" + shortName + '\'' +
                ", level=" + level +
                ", title='" + title + '\'' +
                ", province=" + province +
                ", isSelected=" + isSelected +
                '}';
    }
}
