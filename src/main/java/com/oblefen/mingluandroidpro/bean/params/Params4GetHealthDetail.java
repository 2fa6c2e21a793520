/*
 * Fetches one health article's detail by its int aId.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 健康资讯详情
 */
public class Params4GetHealthDetail extends BaseParams {
    public int aId;

    @Override
    public String toString() {
        return "Params4GetHealthDetail{" +
                "aId=" + aId +
                "} " + super.toString();
    }
}
