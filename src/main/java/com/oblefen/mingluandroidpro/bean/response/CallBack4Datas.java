/*
 * Callback that reads the HTTP body as text, logs it under a tag made from the request URL, and
 * parses it with Gson into the class passed to the constructor; a null response yields null, and
 * callers cast the returned Object.
 */
package com.oblefen.mingluandroidpro.bean.response;

import android.content.Context;

import com.google.gson.Gson;
import com.oblefen.mingluandroidpro.utils.logger.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Parses the response body into an instance of the given class with Gson.
 */

public abstract class CallBack4Datas extends Callback {
    private static final String TAG = "CallBack4Datas";

    private Context mContext;
    private Class clazz;


    public CallBack4Datas(Context context, Class clazz) {
        this.mContext = context;
        this.clazz = clazz;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        Gson gson = new Gson();
        Object model = null;
        if (response != null) {
            // The body is read into one string because it is both logged and parsed, and an OkHttp
            // body can be consumed only once.
            String string = response.body().string();
            Logger.t(response.request().url().toString()).json(string);
            model = gson.fromJson(string, clazz);
        }
        return model;
    }
}
