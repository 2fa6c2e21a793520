/*
 * Response carrying the list of product search results, null until set.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4ProductSearch;

import java.util.List;

public class Res4Search extends BaseResponse {

    public List<Bean4ProductSearch> productSearchList;
}
