/*
 * Deletes a delivery address by addrId, a String here whereas Bean4DeliverAddress.id is an int.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 删除收货地址
 */
public class Params4DeleteAddress extends BaseParams {
    public String addrId;

    @Override
    public String toString() {
        return "Params4DeleteAddress{" +
                "addrId='" + addrId + '\'' +
                "} " + super.toString();
    }
}
