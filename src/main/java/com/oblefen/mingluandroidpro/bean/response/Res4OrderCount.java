/*
 * Response carrying a list of order entries in orderCountList, left null until set.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4Order;

import java.util.List;

public class Res4OrderCount extends BaseResponse {

    public List<Bean4Order> orderCountList;

}
