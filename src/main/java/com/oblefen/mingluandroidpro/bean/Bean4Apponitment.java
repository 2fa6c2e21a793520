/*
 * One bookable day: the weekday-and-date text shown to the user, the appointment date sent back,
 * and separate morning and afternoon availability flags, where 1 means open.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 预约的某一天
 */
public class Bean4Apponitment extends BaseBean {
    public String time;//显示的星期和日期
    public String oppintmentData;//预约日期
    public int morning;//上午 1 可预约
    public int afternoon;//下午 1 可预约

    @Override
    public String toString() {
        return "Bean4Apponitment{" +
                "time='" + time + '\'' +
                ", oppintmentData='" + oppintmentData + '\'' +
                ", morning=" + morning +
                ", afternoon=" + afternoon +
                '}';
    }
}
