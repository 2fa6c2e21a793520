/*
 * Minimal seller entry of an id and a name, printed by toString.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4SellerList {
    public int sellerId;
    public String sellerName;

    @Override
    public String toString() {
        return "Bean4SellerList{" +
                "sellerId=" + sellerId +
                ", sellerName=" + sellerName +
                '}';
    }
}
