/*
 * Response carrying the overseasList of Bean4Case entries, which is null until assigned; toString
 * prints only that list.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4Case;

import java.util.ArrayList;

public class Res4Case extends BaseResponse {
    public ArrayList<Bean4Case> overseasList;

    @Override
    public String toString() {
        return "Res4Case{" +
                "overseasList=" + overseasList +
                '}';
    }
}
