/*
 * Message-list response that puts Bean4LeaveMsgQes, the single-message response's type, in a data
 * list that starts empty; toString appends the base fields.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4LeaveMsgQes;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言列表
 */

public class Res4LeaveMsgList  extends BaseResponse {

    public List<Bean4LeaveMsgQes> data = new ArrayList<>();

    @Override
    public String toString() {
        return "Res4LeaveMsgList{" +
                "data=" + data +
                "} " + super.toString();
    }
}
