/*
 * Response carrying a list of module config detail entries in a capitalised field, null until set.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4ModuleConfigDetail;

import java.util.List;

public class Res4SearchHot extends BaseResponse {
    public List<Bean4ModuleConfigDetail> ModuleConfigDetailList;
}
