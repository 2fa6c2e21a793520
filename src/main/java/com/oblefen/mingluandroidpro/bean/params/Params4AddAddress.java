/*
 * Request to add or edit a delivery address: receiver, mobile, region ids and names, street
 * address, postcode and default flag.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 新增或修改收货地址
 */
public class Params4AddAddress extends BaseParams {
    /**
     * A String, so a new address sends "0" as text; an edit sends the existing id.
     */
    public String addrId;//新增时为 0
    public String receiverName;
    public String mobile;
    /**
     * These region ids are ints while Bean4DeliverAddress holds them as Strings, so convert them
     * when copying, e.g. "12" becomes 12.
     */
    public int provinceId;
    public int cityId;
    public int countyId;
    public String provinceName;
    public String cityName;
    public String countyName;
    public String address;
    public String postCode;
    public int isDefault;//1 默认地址

    @Override
    public String toString() {
        return "Params4AddAddress{" +
                "addrId='" + addrId + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", provinceId=" + provinceId +
                ", cityId=" + cityId +
                ", countyId=" + countyId +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countyName='" + countyName + '\'' +
                ", address='" + address + '\'' +
                ", postCode='" + postCode + '\'' +
                ", isDefault=" + isDefault +
                "} " + super.toString();
    }
}
