/*
 * Groups the case images uploaded on one day under a single time label.
 */
package com.oblefen.mingluandroidpro.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 同一天上传的病例图片
 */
public class Bean4CaseList extends BaseBean {
    public String time;
    /**
     * Starts empty, so grouping code can add image keys without a null check.
     */
    public List<String> imgs = new ArrayList<>();

    @Override
    public String toString() {
        return "Bean4CaseList{" +
                "time='" + time + '\'' +
                ", imgs=" + imgs +
                '}';
    }
}
