/*
 * Address description built by callers through public fields. It combines province, city, county,
 * street and site names with ids that tie the address to an offline shop, an offline product, a
 * gift card or another record selected by dataType. toString prints every field for logging.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 地址描述接口
 */

public class Params4addressDesc {


    public String prvinceName;
    public String cityName;
    public String countyName;
    public String  address;
    /**
     * id and offlineId are ints, so an unset value reads 0 and looks the same as a real id of 0.
     */
    public int id;
    public int offlineId;
    public String siteName;
    public String productId;    //离线店铺详情 ID
    /**
     * Starts as an empty string rather than null, so it holds a value even when no gift card is
     * involved, unless a caller assigns null.
     */
    public String subjectId= "";  //礼品券对应的ID
    public String dataType;  //数据类型 (线下店铺=offline    离线产品=offlineProduct    离线礼品券=offlineGiftCard    云仓库存=sellerCloudstoreInventory    下单地址=addressInfo)
    public String oppintmentData;  //预约时间
    public int stype;  // 如果是线下产品  离线店铺 1 不是的话 0


    @Override
    public String toString() {
        return "Params4addressDesc{" +
                "prvinceName='" + prvinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countyName='" + countyName + '\'' +
                ", address='" + address + '\'' +
                ", id=" + id +
                ", offlineId=" + offlineId +
                ", siteName='" + siteName + '\'' +
                ", productId='" + productId + '\'' +
                ", subjectId=" + subjectId +
                ", dataType='" + dataType + '\'' +
                ", oppintmentData='" + oppintmentData + '\'' +
                ", stype='" + stype + '\'' +
                '}';
    }
}
