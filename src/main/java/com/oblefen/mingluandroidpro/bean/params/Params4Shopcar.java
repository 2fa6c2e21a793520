/*
 * Shopping-cart request parameters with a single source value that starts at 2 unless a caller
 * overwrites it.
 */
package com.oblefen.mingluandroidpro.bean.params;

public class Params4Shopcar  extends BaseParams {
    public int source = 2;

    @Override
    public String toString() {
        return "Params4Shopcar{" +
                "source=" + source +
                '}';
    }
}
