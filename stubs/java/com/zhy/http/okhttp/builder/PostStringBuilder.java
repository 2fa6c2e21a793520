// Stand-in replacement of hongyang's OkHttpUtils PostStringBuilder (com.zhy.http.okhttp), over the real okhttp3, written for this project.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A POST whose body is the given text, of the given media type (plain text if none). */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        MediaType type = mediaType != null ? mediaType : MediaType.parse("text/plain;charset=utf-8");
        return new RequestCall(newRequestBuilder().url(url).post(RequestBody.create(type, content)).build());
    }
}
