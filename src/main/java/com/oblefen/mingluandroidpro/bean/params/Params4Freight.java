/*
 * Freight query for a destination provinceId, sent as a String, with postage entries appended to
 * sellerPostageList.
 */
package com.oblefen.mingluandroidpro.bean.params;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询运费
 */
public class Params4Freight extends BaseParams {
    public String provinceId;
    /**
     * Created empty here, so callers add entries rather than assign a new list.
     */
    public List<Params4sellerPostageList> sellerPostageList = new ArrayList<>();

    @Override
    public String toString() {
        return "Params4Freight{" +
                "provinceId='" + provinceId + '\'' +
                ", sellerPostageList=" + sellerPostageList +
                "} " + super.toString();
    }
}
