/*
 * Holds the current page number and the page count for paged loading.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;

public class Bean4PageAndCurPage implements Serializable {
    public int curPage;
    public int pageCount;

    @Override
    public String toString() {
        return "Bean4Page{" +
                "curPage=" + curPage +
                ", pageCount=" + pageCount +
                '}';
    }
}
