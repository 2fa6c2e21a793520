/*
 * Address-list response that adds delivery addresses to BaseResponse's fields. The list starts
 * empty, and toString prints only the addresses, under the label addressList.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4DeliverAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:    订单的地址信息...
 */

public class Res4AddressList extends BaseResponse {
    public List<Bean4DeliverAddress> addressInfoList = new ArrayList<>();

    @Override
    public String toString() {
        return "Res4AddressList{" +
                "addressList=" + addressInfoList +
                '}';
    }
}
