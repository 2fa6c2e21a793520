/*
 * Single-message response: data holds one Bean4LeaveMsgQes, null until assigned, and toString
 * appends BaseResponse's string.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4LeaveMsgQes;

/**
 * 留言详情
 */

public class Res4LeaveMsgById  extends BaseResponse {

    public Bean4LeaveMsgQes data;

    @Override
    public String toString() {
        return "Res4LeaveMsgById{" +
                "data=" + data +
                "} " + super.toString();
    }
}
