/*
 * Request-side paging pair. Unlike Bean4CPpagination, it has no total page count and does not
 * extend BaseParams.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 请求的分页
 */
public class Params4CPpagination {
    public int currentPage;
    public int numPerPage;

    @Override
    public String toString() {
        return "Params4CPpagination{" +
                "currentPage=" + currentPage +
                ", numPerPage=" + numPerPage +
                '}';
    }
}
