/*
 * Banner response holding BannerItem entries in slotImageList. The list stays null until assigned,
 * and toString appends BaseResponse's fields.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.BannerItem;

import java.util.List;

public class Res4Banner extends BaseResponse {
    public List<BannerItem> slotImageList;

    @Override
    public String toString() {
        return "Res4Banner{" +
                "slotImageList=" + slotImageList +
                "} " + super.toString();
    }
}
