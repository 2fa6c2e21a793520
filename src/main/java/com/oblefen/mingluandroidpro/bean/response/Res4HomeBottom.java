/*
 * Bottom-list data pairing a keyWord string with Bean4HomeBottom entries that start as an empty
 * list. It does not extend BaseResponse, so it has no code, page or desc.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4HomeBottom;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出最下面的列表...
 */

public class Res4HomeBottom {

    public String keyWord;
    public List<Bean4HomeBottom> list = new ArrayList<>();

    @Override
    public String toString() {
        return "Res4HomeBottom{" +
                "keyWord='" + keyWord + '\'' +
                ", list=" + list +
                '}';
    }
}
