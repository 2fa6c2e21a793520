/*
 * Response wrapping one Bean4AreaBaiduDic in data, which is created at construction so a new
 * instance never holds a null data.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4AreaBaiduDic;

/**
 * 百度的地点描述返回值...
 */

public class Res4AreaBaiduDic extends BaseResponse {

    public Bean4AreaBaiduDic data = new Bean4AreaBaiduDic();

    @Override
    public String toString() {
        return "Res4AreaBaiduDic{" +
                "data=" + data +
                "} " + super.toString();
    }
}
