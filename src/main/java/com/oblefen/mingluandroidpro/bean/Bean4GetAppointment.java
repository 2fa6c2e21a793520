/*
 * An appointment record: service type, check state, time slot, date, product, site name, address
 * and phone, the appointment code in ext1, and a flag for the expired divider.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 预约
 */
public class Bean4GetAppointment extends BaseBean {
    public int stype;//2 健康管家
    public int checkType;//1 已检测 3 已过期
    /**
     * Pair this with appointmentData to get the slot; for example, dataType 2 means the afternoon
     * of that date.
     */
    public int dataType;//1 上午 2 下午
    public String appointmentData;//预约日期
    public String productName;
    public String siteName;
    public String address;
    public String sphone;
    public String ext1;//预约码
    /**
     * Defaults to false, so no expired divider is shown unless code sets it on an item.
     */
    public boolean isShowText;//是否显示过期分隔

    @Override
    public String toString() {
        return "Bean4GetAppointment{" +
                "stype=" + stype +
                ", checkType=" + checkType +
                ", dataType=" + dataType +
                ", appointmentData='" + appointmentData + '\'' +
                ", productName='" + productName + '\'' +
                ", siteName='" + siteName + '\'' +
                ", address='" + address + '\'' +
                ", sphone='" + sphone + '\'' +
                ", ext1='" + ext1 + '\'' +
                ", isShowText=" + isShowText +
                '}';
    }
}
