/*
 * One product line as used in carts and orders, on top of BaseBean and Serializable. The price
 * strings cartPrice, curPrice and orgPrice all start as "0", not null, so they can be parsed
 * without a null check. rest_amount and state start at -1 to mark them unset, and isShow starts
 * true. sku is created up front, and subjectId starts as an empty string.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;

/**
 *
 * 订单详情列表
 *
 */

public class Bean4ProductItem extends BaseBean implements Serializable {

    /**
     * 商品id
     */
    public String productId;

    /**
     * 商品名称
     */
    public String productName;

    /**
     * 市场价格（共用积分时有值，每个商品都有）
     */
    public String cartPrice = "0";
    /**
     * 公司常规活动时：商品现价格
     * 用户直播购买活动:商品的积分总数
     */
    public String curPrice = "0";

    /**
     * 图片key
     */
    public String imgKey;
    /**
     * 市场价格（不共用积分时有值每个商品不一样）
     */
    public String orgPrice = "0";
    /**
     * 商品摆放的门店
     */
    public int storehouseId;
    /**
     * 商品数量（前端统计）
     */
    public int count;
    /**
     *  商品的库存
     */
    public int rest_amount = -1;
    /**
     * 在门店中商品的总数
     */
    public int skuCount;

    /**
     * Created when the object is built, so sku is non-null on a new item unless it is reassigned.
     */
    public Bean4skuNum sku = new Bean4skuNum();//sku对象

    /**
     * 该商品的规格 用于云仓商品传递使用skuNum和skuName只用于显示
     */
    public String skuNum;

    /**
     * 商品规格用于下订单
     */
    public String skuName;

    /**
     * 商品运费
     */
    public String postage; //订单接口时使用

    /**
     * 商品运费模板id
     */
    public int postageId;
    /**
     * 商品图片的地址
     */
    public String imagesUrl;

    /**
     * 选中状态
     */
    public boolean isItemchecked=false;

    /**
     * 商家id
     */
    public int sellerId;

    /**
     * 等级优惠前的总价格
     */
    public String orderPrice;
    /**
     * 商品是否显示
     * true:商品有效
     * false:下架了，失效
     */
    public boolean isShow= true;
    /**
     * 商品能放的门店
     */
    public String storehouseIds;

    /**
     * 订单状态值0未付款1支付中2支付成功3已发货4已完成5交易关闭
     * 只在订单列表内使用
     */
    public int state = -1;

    /**
     * Defaults to false, so a new item is not marked as refunded.
     */
    public boolean isRefunded;//商品进入财务退款

    /**
     * Kept as a string with a default of "", not null, so string calls on it don't hit a null.
     */
    public String subjectId = "";//兼容Bean4Seckill.SubjectBean

    /**
     * Prints every declared field. Prices appear quoted because they are strings.
     */
    @Override
    public String toString() {
        return "Bean4ProductItem{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", cartPrice='" + cartPrice + '\'' +
                ", curPrice='" + curPrice + '\'' +
                ", imgKey='" + imgKey + '\'' +
                ", orgPrice='" + orgPrice + '\'' +
                ", storehouseId=" + storehouseId +
                ", count=" + count +
                ", rest_amount=" + rest_amount +
                ", skuCount=" + skuCount +
                ", sku=" + sku +
                ", skuNum='" + skuNum + '\'' +
                ", skuName='" + skuName + '\'' +
                ", postage='" + postage + '\'' +
                ", postageId=" + postageId +
                ", imagesUrl='" + imagesUrl + '\'' +
                ", isItemchecked=" + isItemchecked +
                ", sellerId=" + sellerId +
                ", orderPrice='" + orderPrice + '\'' +
                ", isShow=" + isShow +
                ", storehouseIds='" + storehouseIds + '\'' +
                ", state=" + state +
                ", isRefunded=" + isRefunded +
                ", subjectId=" + subjectId +
                '}';
    }
}
