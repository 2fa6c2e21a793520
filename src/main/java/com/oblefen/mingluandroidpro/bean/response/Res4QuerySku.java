/*
 * Response listing price and stock for several SKUs in skuPriceAndStockList.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4QuerySku;

import java.util.ArrayList;
import java.util.List;

// 查询 sku 的价格和库存
public class Res4QuerySku extends BaseResponse {

    /**
     * Initialised empty so that iterating it does not throw unless it is reassigned to null.
     */
    public List<Bean4QuerySku> skuPriceAndStockList = new ArrayList<>();

    @Override
    public String toString() {
        return "Res4QueryPrice{" +
                "skuPriceAndStockList=" + skuPriceAndStockList +
                "} " + super.toString();
    }
}
