/*
 * Response carrying one product item on top of the base response fields.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4ProductItem;

public class Res4OneProduct extends BaseResponse {

    public Bean4ProductItem productInfo;

}
