/*
 * Groups Bean4MainConfigItem entries under one ftype value.
 */
package com.oblefen.mingluandroidpro.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean4MainConfigOuter extends BaseBean {
    public int ftype;
    /**
     * Starts empty rather than null.
     */
    public List<Bean4MainConfigItem> items = new ArrayList<>();

    @Override
    public String toString() {
        return "Bean4MainConfigOuter{" +
                "ftype=" + ftype +
                ", items=" + items +
                '}';
    }
}
