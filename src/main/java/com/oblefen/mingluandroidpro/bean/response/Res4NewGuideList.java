/*
 * Response whose data list of Bean4NewGuideList entries starts empty; the class keeps Object's
 * default toString.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4NewGuideList;

import java.util.ArrayList;
import java.util.List;

public class Res4NewGuideList extends  BaseResponse {

    public List<Bean4NewGuideList> data = new ArrayList<>();
}
