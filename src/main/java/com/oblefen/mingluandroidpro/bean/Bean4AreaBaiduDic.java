/*
 * Links a Baidu city number to the app's own city, holding the numeric cityid and its cityname for
 * display.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 百度城市编号对应的城市
 */
public class Bean4AreaBaiduDic extends BaseBean {
    public int cityid;
    public String cityname;

    @Override
    public String toString() {
        return "Bean4AreaBaiduDic{" +
                "cityid=" + cityid +
                ", cityname='" + cityname + '\'' +
                '}';
    }
}
