/*
 * Avatar response with a boolean result and a title string; its toString leaves out the
 * BaseResponse fields.
 */
package com.oblefen.mingluandroidpro.bean.response;

public class Res4Avatar extends BaseResponse {
    public boolean result;
    public String  title;

    @Override
    public String toString() {
        return "Res4Avatar{" +
                "result=" + result +
                ", title='" + title + '\'' +
                '}';
    }
}
