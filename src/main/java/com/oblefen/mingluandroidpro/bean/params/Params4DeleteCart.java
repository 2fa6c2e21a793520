/*
 * Deletes several cart lines in one request; each Bean4DeleteCart in cartKey names a productId and
 * skuNum.
 */
package com.oblefen.mingluandroidpro.bean.params;

import com.oblefen.mingluandroidpro.bean.Bean4DeleteCart;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除购物车商品
 */
public class Params4DeleteCart extends BaseParams {
    public int source;
    /**
     * Starts empty, so the lines chosen for deletion can be added directly.
     */
    public List<Bean4DeleteCart> cartKey = new ArrayList<>();

    @Override
    public String toString() {
        return "Params4DeleteCart{" +
                "source=" + source +
                ", cartKey=" + cartKey +
                "} " + super.toString();
    }
}
