/*
 * Describes an available app update: current, minimum and maximum versions as strings, an upgrade
 * type, a url, a description and an app type; toString appends the BaseBean fields.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4UpdateInfo extends BaseBean {

    public String version;  //当前版本
    public String minVersion;  // 依赖版本
    public String maxVersion;  // 最大依赖
    /**
     * Only the two noted codes have a meaning; other values are not checked here.
     */
    public int upgradeType;  // 升级 1 支持升级  2必须升级
    public String url;
    public String upgradeDesc;  //升级的描述
    public int appType;   //0：ophone 厅,1:微分销

    @Override
    public String toString() {
        return "Bean4UpdateInfo{" +
                "version='" + version + '\'' +
                ", minVersion='" + minVersion + '\'' +
                ", maxVersion='" + maxVersion + '\'' +
                ", upgradeType=" + upgradeType +
                ", url='" + url + '\'' +
                ", upgradeDesc='" + upgradeDesc + '\'' +
                ", appType=" + appType +
                "} " + super.toString();
    }
}
