/*
 * Common envelope for server responses: a numeric code, an optional page object and a desc
 * message, which each Res4 subclass extends with its own payload. It implements Serializable, so
 * every subclass is Serializable too.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4Page;

import java.io.Serializable;

/**
 * Description:    基准响应
 */

public class BaseResponse implements Serializable {

    public int code;
    public Bean4Page page;
    public String  desc;

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", page=" + page +
                ", desc='" + desc + '\'' +
                '}';
    }

}
