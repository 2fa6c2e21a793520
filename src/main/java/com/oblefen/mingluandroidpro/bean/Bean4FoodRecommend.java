/*
 * One recommended food entry with its name, image key and subId, all printed by toString for
 * logging.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 食物推荐
 */
public class Bean4FoodRecommend extends BaseBean {
    public String name;
    public String imgkey;
    public String subId;

    @Override
    public String toString() {
        return "Bean4FoodRecommend{" +
                "name='" + name + '\'' +
                ", imgkey='" + imgkey + '\'' +
                ", subId='" + subId + '\'' +
                '}';
    }
}
