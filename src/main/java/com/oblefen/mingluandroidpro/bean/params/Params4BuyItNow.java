/*
 * Order submission request: type, source and batch codes, the total as a String, the delivery
 * address and the seller-level items.
 */
package com.oblefen.mingluandroidpro.bean.params;

import com.oblefen.mingluandroidpro.bean.Bean4SellerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单
 */
public class Params4BuyItNow extends BaseParams {
    public String type;
    public int fromSource;
    public int fromBatch;
    /**
     * Kept as a String, so the total is sent in whatever text form the caller builds.
     */
    public String totalSum;
    public Params4addressDesc addressDesc;
    /**
     * Starts empty, so each Bean4SellerItem can be added directly before the request is sent.
     */
    public List<Bean4SellerItem> sellerDetailList = new ArrayList<>();

    @Override
    public String toString() {
        return "Params4BuyItNow{" +
                "type='" + type + '\'' +
                ", fromSource=" + fromSource +
                ", fromBatch=" + fromBatch +
                ", totalSum='" + totalSum + '\'' +
                ", addressDesc=" + addressDesc +
                ", sellerDetailList=" + sellerDetailList +
                "} " + super.toString();
    }
}
