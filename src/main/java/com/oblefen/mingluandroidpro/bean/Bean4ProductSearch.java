/*
 * One product search result on top of BaseBean. Ids, prices, stock, sales and state are all
 * strings, and clickRate is a nested Bean4ClickRate.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4ProductSearch extends BaseBean {
    public String productId; //商品id
    public String productName; //商品名称
    public String subjectId; //门店id
    public String brandId; //品牌id
    /**
     * The maximum and minimum prices are strings. Comparing them as text gives "9" above "10", so
     * parse them before comparing.
     */
    public String maxOrgPrice;//最大原价
    public String maxCurPrice;//最大现价
    /**
     * Stock and sales are strings and are null when unset.
     */
    public String activeStock;//库存
    public String totalSales;//销量
    /**
     * Compare this with text such as "1", not with an int.
     */
    public String activeState;//活动状态：0,下架；1,上架
    public String imgUrl;//商品图片
    public String viceName;//副标题
    public String createTime;// 创建时间
    public String sellerId;//卖家id
    public String type;//活动类型
    public String storehouseIds;//仓库id集合
    public String postageId;//运费模板id

    public String minOrgPrice;//最小原价
    public String minCurPrice;//最小现价

    /**
     * Null until assigned.
     */
    public Bean4ClickRate clickRate;//商品点击率

    @Override
    public String toString() {
        return "Bean4ProductSearch{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", brandId='" + brandId + '\'' +
                ", maxOrgPrice='" + maxOrgPrice + '\'' +
                ", maxCurPrice='" + maxCurPrice + '\'' +
                ", activeStock='" + activeStock + '\'' +
                ", totalSales='" + totalSales + '\'' +
                ", activeState='" + activeState + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", viceName='" + viceName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", sellerId='" + sellerId + '\'' +
                ", type='" + type + '\'' +
                ", storehouseIds='" + storehouseIds + '\'' +
                ", postageId='" + postageId + '\'' +
                ", minOrgPrice='" + minOrgPrice + '\'' +
                ", minCurPrice='" + minCurPrice + '\'' +
                ", clickRate=" + clickRate +
                '}';
    }
}
