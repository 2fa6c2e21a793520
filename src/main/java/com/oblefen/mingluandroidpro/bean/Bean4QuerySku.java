/*
 * Carries the product, seller, SKU number and warehouse ids of a chosen specification, with two
 * price strings and a cart count, so further SKU data can be looked up by these ids.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 产品sku模板需要的   产品sku列表需要的
 *  代表你所选择的规格，接下里你需要拿着这些ids找对应sku的其他属性
 */
public class Bean4QuerySku  extends BaseBean {

    public String  productId; // 产品id
    public String  sellerId; // 商家id
    public String  skuNum;
    public int  storehouseId; // 仓库id
    /**
     * Both prices are strings that default to "0", so they are never null before being filled.
     */
    public String  curPrice="0";//    电子钱包价
    public String  orgPrice ="0";//    电商价
    public int count;//购物车数量

    @Override
    public String toString() {
        return "Bean4QuerySku{" +
                "productId='" + productId + '\'' +
                ", sellerId='" + sellerId + '\'' +
                ", skuNum='" + skuNum + '\'' +
                ", storehouseId='" + storehouseId + '\'' +
                ", count=" + count +
                ", curPrice=" + curPrice +
                ", orgPrice=" + orgPrice +
                "} " + super.toString();
    }
}
