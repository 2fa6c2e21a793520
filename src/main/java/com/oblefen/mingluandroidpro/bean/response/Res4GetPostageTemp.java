/*
 * Postage-template response: postageTemplateList holds Bean4PostageTemplate entries and starts as
 * an empty list, and toString prints only that list, not BaseResponse's fields.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4PostageTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 运费模板列表
 */

public class Res4GetPostageTemp extends BaseResponse {
    public List<Bean4PostageTemplate> postageTemplateList = new ArrayList<>();

    @Override
    public String toString() {
        return "Res4GetPostageTemp{" +
                "postageTemplateList=" + postageTemplateList +
                '}';
    }
}
