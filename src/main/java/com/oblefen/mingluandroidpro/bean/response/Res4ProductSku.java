/*
 * Response giving one SKU's current and original price, stock count and storehouse id.
 */
package com.oblefen.mingluandroidpro.bean.response;

public class Res4ProductSku extends BaseResponse {

    public String curPrice;
    public String orgPrice;
    public int value;                   // 当前 sku 的总库存
    public String storehouseId;
}
