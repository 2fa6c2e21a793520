/*
 * County-list response for offline sites: data holds Bean4County entries and starts empty, and
 * toString appends BaseResponse's string after the list.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4County;

import java.util.ArrayList;
import java.util.List;

public class Res4GetOfflineSiteCountyList extends BaseResponse {
    public List<Bean4County> data = new ArrayList<>();

    @Override
    public String toString() {
        return "Res4GetOfflineSiteCountyList{" +
                "data=" + data +
                "} " + super.toString();
    }
}
