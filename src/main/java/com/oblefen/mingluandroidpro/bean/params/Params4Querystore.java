/*
 * Stock query that holds a list of per-seller entries.
 */
package com.oblefen.mingluandroidpro.bean.params;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询库存
 */
public class Params4Querystore extends BaseParams {
    /**
     * Starts as an empty list rather than null, so callers can add entries at once and toString
     * prints [] when none are added.
     */
    public List<Params4SellerList> sellerList = new ArrayList<>();

    @Override
    public String toString() {
        return "Params4Querystore{" +
                "sellerList=" + sellerList +
                "} " + super.toString();
    }
}
