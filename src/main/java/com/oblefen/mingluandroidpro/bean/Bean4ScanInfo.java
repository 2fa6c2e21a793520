/*
 * Serializable holder of a seller id, a seller name and a trade code, printed by toString.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;

public class Bean4ScanInfo implements Serializable {
    public int sellerId;
    /**
     * Has a fixed default, so it is non-null unless overwritten.
     */
    public String tradeCode="Z0010";  // 业态
    public String sellerName;

    @Override
    public String toString() {
        return "Bean4ScanInfo{" +
                "sellerId='" + sellerId + '\'' +
                ", sellerName='" + sellerName + '\'' +
                ", tradeCode='" + tradeCode + '\'' +
                '}';
    }
}
