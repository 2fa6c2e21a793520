/*
 * Response carrying a list of message beans in messageList; toString prints that list followed by
 * the base response text.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4Message;

import java.util.List;

public class Res4ProductInfo extends BaseResponse {

    public List<Bean4Message> messageList;

    @Override
    public String toString() {
        return "Res4ProductInfo{" +
                "messageList=" + messageList +
                "} " + super.toString();
    }
}
