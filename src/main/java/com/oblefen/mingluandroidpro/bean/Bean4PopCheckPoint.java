/*
 * One option shown in a product spec popup, with its text and a selected flag.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 弹出产品规格的时候的item对应
 */
public class Bean4PopCheckPoint extends BaseBean {
    public String msg;
    /**
     * Defaults to false, so every option starts unselected.
     */
    public boolean isSelected;

    @Override
    public String toString() {
        return "Bean4PopCheckPoint{" +
                "msg='" + msg + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
