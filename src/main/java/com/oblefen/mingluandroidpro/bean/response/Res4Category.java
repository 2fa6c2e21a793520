/*
 * Category response holding Bean4Category entries in classList, null until assigned, with a
 * toString for logging.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4Category;

import java.util.List;

public class Res4Category extends BaseResponse {
    public List<Bean4Category> classList;

    @Override
    public String toString() {
        return "Bean4Category{" +
                "categoryList=" + classList +
                '}';
    }
}
