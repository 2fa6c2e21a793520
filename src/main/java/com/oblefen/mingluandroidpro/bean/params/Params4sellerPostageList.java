/*
 * Postage-template query for one seller: the seller id plus per-product postage parameters.
 */
package com.oblefen.mingluandroidpro.bean.params;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询使用的运费模板
 */

public class Params4sellerPostageList {
    public String  sellerId;
    /**
     * Starts as an empty ArrayList, so callers can add entries right away without a null check.
     */
    public List<Params4ProductPostageList> productPostageList = new ArrayList<>();

    @Override
    public String toString() {
        return "Params4sellerPostageList{" +
                "sellerId='" + sellerId + '\'' +
                ", productPostageList=" + productPostageList +
                '}';
    }
}
