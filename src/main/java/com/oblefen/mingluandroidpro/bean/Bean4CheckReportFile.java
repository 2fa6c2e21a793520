/*
 * One attachment of a check report, identified by a num string and a key string, both printed by
 * toString.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 检测报告的附件
 */
public class Bean4CheckReportFile extends BaseBean {
    public String num;
    public String key;

    @Override
    public String toString() {
        return "Bean4CheckReportFile{" +
                "num='" + num + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
