/*
 * Parameters for one module's product list, picked by moduleId as a string, with curPage and
 * perCount for paging.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 热门搜索和首页配置的商品
 */
public class Params4SearchHot extends BaseParams {
    public String moduleId;
    public int curPage;
    public int perCount;

    @Override
    public String toString() {
        return "Params4SearchHot{" +
                "moduleId='" + moduleId + '\'' +
                ", curPage=" + curPage +
                ", perCount=" + perCount +
                "} " + super.toString();
    }
}
