/*
 * Activation-code query response pairing a Bean4CDkeyPagination with a list of Bean4CDKeyInfo
 * entries; both are null until assigned, so readers must check them before use.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4CDKeyInfo;
import com.oblefen.mingluandroidpro.bean.Bean4CDkeyPagination;

import java.util.List;

/**
 * 查询激活码
 */

public class Res4GetCDKey extends BaseResponse {

    public Bean4CDkeyPagination pagination;
    public  List<Bean4CDKeyInfo> cdkeyInfo;

    @Override
    public String toString() {
        return "Res4GetCDKey{" +
                "pagination=" + pagination +
                ", cdkeyInfo=" + cdkeyInfo +
                '}';
    }
}
