/*
 * Search request with a type, a keyword and the paging fields curPage and perCount; toString
 * quotes both strings and then appends the superclass text.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 搜索商品
 */
public class Params4Search extends BaseParams {
    public String type;
    public String keyword;
    public int curPage;
    public int perCount;

    @Override
    public String toString() {
        return "Params4Search{" +
                "type='" + type + '\'' +
                ", keyword='" + keyword + '\'' +
                ", curPage=" + curPage +
                ", perCount=" + perCount +
                "} " + super.toString();
    }
}
