/*
 * A BaseBean holding one health report's id, title and image key, with a toString for logs.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4HealthReport extends BaseBean {
    public int id;
    public String title;
    public String imgKey;

    @Override
    public String toString() {
        return "Bean4HealthReport{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", imgKey='" + imgKey + '\'' +
                '}';
    }
}
