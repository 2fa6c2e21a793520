/*
 * Groups one seller's products: seller id and name, remark, buyer comment, freight and total price
 * strings, a check state, the product list and a product count.
 */
package com.oblefen.mingluandroidpro.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家
 *  有3个字段为了展示  不用json
 */
public class Bean4SellerItem extends BaseBean {

    /**
     * Starts at -1, so an item whose seller has not been set can be detected.
     */
    public int sellerId=-1;
    public String sellerName;
    public String remark;
    public String buyerComment;  // 买家留言
    public String totalFreight="0";  //邮费

    /**
     * Starts as unCheck; the enum also offers check and halfCheck.
     */
    public Enum4GroupType cbstate = Enum4GroupType.unCheck;

    /**
     * Starts as an empty list rather than null, so it can be iterated or added to at once.
     */
    public List<Bean4ProductItem> productList = new ArrayList<>();
    public int totalNum4Pros;

    public String  bestPrice;

    public int     cid; //": 1014250,
    public String  totalPrice="0"; //全部商品总价

    @Override
    public String toString() {
        return "Bean4SellerItem{" +
                "sellerId=" + sellerId +
                ", sellerName='" + sellerName + '\'' +
                ", remark='" + remark + '\'' +
                ", buyerComment='" + buyerComment + '\'' +
                ", totalFreight=" + totalFreight +
                ", cbstate=" + cbstate +
                ", productList=" + productList +
                ", totalNum4Pros=" + totalNum4Pros +
                ", totalPrice=" + totalPrice +
                "} " + super.toString();
    }
}
