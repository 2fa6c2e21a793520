/*
 * A delivery address with receiver, mobile, province, city and county ids and names, a street
 * address and a default flag.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 收货地址
 */
public class Bean4DeliverAddress extends BaseBean {
    /**
     * A new instance already reads as the no-address case, so check id before using the other
     * fields, which stay null until filled.
     */
    public int id = -1;//-1 表示没有地址
    public String receiverName;
    public String mobile;
    /**
     * The region ids are Strings here but ints in Params4AddAddress, so editing an address means
     * parsing them, e.g. "12" becomes 12.
     */
    public String provinceId;
    public String cityId;
    public String countyId;
    public String provinceName;
    public String cityName;
    public String countyName;
    public String address;
    public int isDefault;//1 默认地址

    @Override
    public String toString() {
        return "Bean4DeliverAddress{" +
                "id=" + id +
                ", receiverName='" + receiverName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", countyId='" + countyId + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countyName='" + countyName + '\'' +
                ", address='" + address + '\'' +
                ", isDefault=" + isDefault +
                '}';
    }
}
