/*
 * Category query by subjectId, sent as a String though Bean4Category holds it as an int.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 查询分类
 */
public class Params4Category extends BaseParams {
    public String subjectId;

    @Override
    public String toString() {
        return "Params4Category{" +
                "subjectId='" + subjectId + '\'' +
                "} " + super.toString();
    }
}
