/*
 * Recommendation response whose datas list of Bean4FoodRecommend starts empty, so a new instance
 * never holds a null list; toString appends the base fields.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4FoodRecommend;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:    首页推荐
 */

public class Res4FoodRecommend extends BaseResponse {
    public List<Bean4FoodRecommend>  datas = new ArrayList<>();

    @Override
    public String toString() {
        return "Res4FoodRecommend{" +
                "datas=" + datas +
                "} " + super.toString();
    }
}
