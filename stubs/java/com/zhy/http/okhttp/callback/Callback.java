// Stand-in replacement of hongyang's OkHttpUtils Callback (com.zhy.http.okhttp), over the real okhttp3, written for this project.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The answer to one request. parseNetworkResponse runs on OkHttp's worker thread; the others on the main thread.
 */
public abstract class Callback<T> {

    /**
     * The library's Callback also has inProgress and validateReponse; this stub has neither.
     */
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
