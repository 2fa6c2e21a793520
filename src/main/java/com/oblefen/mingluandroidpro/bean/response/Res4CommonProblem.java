/*
 * Paged article response. articleList starts as an empty ArrayList, while the Bean4CPpagination in
 * pagination is null until assigned. toString prints both but not BaseResponse's fields.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4CPList;
import com.oblefen.mingluandroidpro.bean.Bean4CPpagination;

import java.util.ArrayList;

/**
 * 常见问题--新手指导带列表返回
 */

public class Res4CommonProblem extends BaseResponse {

    public ArrayList<Bean4CPList> articleList =  new ArrayList<>();
    public Bean4CPpagination pagination;

    @Override
    public String toString() {
        return "Res4CommonProblem{" +
                "articleList=" + articleList +
                ", pagination=" + pagination +
                '}';
    }
}
