/*
 * A callback pair that runs before an OkHttp request and after its response.
 */
package com.oblefen.mingluandroidpro.bean.callback;

import okhttp3.Request;

/**
 * 请求的前后处理
 */
public interface Interface4ResDeal {

    void onBefore(Request request, int id);

    void onAfter(Object response);
}
