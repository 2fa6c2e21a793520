/*
 * Response giving the total freight as a float plus a per-seller list of postage entries.
 */
package com.oblefen.mingluandroidpro.bean.response;

import java.util.ArrayList;
import java.util.List;

public class Res4OrderFreight extends BaseResponse {
    public float totalPostage;    //总运费

    /**
     * Starts as an empty list, so iterating it does not throw unless the field is reassigned to
     * null.
     */
    public List<Bean4ReturnList> sellerPostageReturnList = new ArrayList<>();

    @Override
    public String toString() {
        return "Res4OrderFreight{" +
                "totalPostage=" + totalPostage +
                ", sellerPostageReturnList=" + sellerPostageReturnList +
                "} " + super.toString();
    }
}
