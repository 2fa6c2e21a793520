/*
 * Marks one address as the default by its int id, matching Bean4DeliverAddress.id.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 设为默认地址
 */
public class Params4DefaultAdd extends BaseParams {
    public int id;

    @Override
    public String toString() {
        return "Params4DefaultAdd{" +
                "id=" + id +
                "} " + super.toString();
    }
}
