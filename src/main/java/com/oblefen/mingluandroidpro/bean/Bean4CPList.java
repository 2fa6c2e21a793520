/*
 * One common-problem list entry holding its numeric id and title, both printed by toString.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 常见问题
 */
public class Bean4CPList extends BaseBean {
    public int id;
    public String title;

    @Override
    public String toString() {
        return "Bean4CPList{" +
                "id=" + id +
                ", title='" + title + '\'' +
                '}';
    }
}
