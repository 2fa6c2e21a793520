/*
 * One health report entry with ids, a report key, a count and the products surveyed in it.
 */
package com.oblefen.mingluandroidpro.bean;

import java.util.List;

public class Bean4HealthReportItem extends BaseBean {
    public int id;
    public int mid;
    public String reportKey;
    /**
     * There is no initializer, so this list is null until it is assigned.
     */
    public List<Bean4ProductSurvey> productSurveyList;
    public int num;

    @Override
    public String toString() {
        return "Bean4HealthReportItem{" +
                "id=" + id +
                ", mid=" + mid +
                ", reportKey='" + reportKey + '\'' +
                ", productSurveyList=" + productSurveyList +
                ", num=" + num +
                '}';
    }
}
