/*
 * One selectable gender option: its display name and whether it is checked, false by default.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 性别选项
 */
public class Bean4Gender extends BaseBean {
    public String name;
    public boolean isChecked;

    @Override
    public String toString() {
        return "Bean4Gender{" +
                "name='" + name + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
