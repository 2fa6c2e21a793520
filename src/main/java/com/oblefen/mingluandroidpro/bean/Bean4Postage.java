/*
 * One postage rule: the provinces supported and the rule, both as strings.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4Postage {
    public String supportProvince;
    public String rule;

    @Override
    public String toString() {
        return "Bean4Postage{" +
                "supportProvince='" + supportProvince + '\'' +
                ", rule=" + rule +
                '}';
    }
}
