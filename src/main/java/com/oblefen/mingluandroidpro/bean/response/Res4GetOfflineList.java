/*
 * Paged list of Bean4GetOffline entries in data, which starts empty, with a Bean4CPpagination that
 * is null until assigned; toString leaves out the BaseResponse fields.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4CPpagination;
import com.oblefen.mingluandroidpro.bean.Bean4GetOffline;

import java.util.ArrayList;
import java.util.List;

public class Res4GetOfflineList extends BaseResponse {
public List<Bean4GetOffline> data = new ArrayList<>();
public Bean4CPpagination pagination;

    @Override
    public String toString() {
        return "Res4GetOfflineList{" +
                "data=" + data +
                ", pagination=" + pagination +
                '}';
    }
}
