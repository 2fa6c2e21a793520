/*
 * A county that has stores, with its id, its name and an isSelected flag that starts false.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 有门店的区县
 */
public class Bean4County extends BaseBean {
    public int countyId;
    public String countyName;
    public boolean isSelected;//是否选中

    @Override
    public String toString() {
        return "Bean4County{" +
                "countyId=" + countyId +
                ", countyName='" + countyName + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
