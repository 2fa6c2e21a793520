/*
 * Holds a total and a page count for paged lists.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;

public class Bean4Page implements Serializable{
    public int total;
    public int pageCount;

    @Override
    public String toString() {
        return "Bean4Page{" +
                "total=" + total +
                ", pageCount=" + pageCount +
                '}';
    }
}
