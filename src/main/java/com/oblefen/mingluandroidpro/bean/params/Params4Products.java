/*
 * Request parameters for a product list query, held in public fields; toString prints every field
 * and then appends whatever the superclass toString returns, for logging.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 商品列表
 */
public class Params4Products extends BaseParams {
    public int subjectId;
    public int sellerId;
    public String sort;
    public int curPage;
    public int perCount;

    @Override
    public String toString() {
        return "Params4Products{" +
                "subjectId=" + subjectId +
                ", sellerId=" + sellerId +
                ", sort='" + sort + '\'' +
                ", curPage=" + curPage +
                ", perCount=" + perCount +
                "} " + super.toString();
    }
}
