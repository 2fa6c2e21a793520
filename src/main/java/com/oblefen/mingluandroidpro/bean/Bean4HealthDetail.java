/*
 * Carries a health article's title, content, link string and a list of Bean4PUshInfo product
 * entries, on top of BaseBean.
 */
package com.oblefen.mingluandroidpro.bean;

import java.util.List;

public class Bean4HealthDetail extends BaseBean {
    public String title;
    public String content;
    public String prodcutUrl;
    /**
     * There is no initializer, so pds is null until it is assigned.
     */
    public List<Bean4PUshInfo> pds;

    @Override
    public String toString() {
        return "Bean4HealthDetail{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", prodcutUrl='" + prodcutUrl + '\'' +
                ", pds=" + pds +
                '}';
    }
}
