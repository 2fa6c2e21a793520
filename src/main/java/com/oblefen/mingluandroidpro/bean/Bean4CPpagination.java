/*
 * Paging state for lists: current page, page size and total page count. Some request classes also
 * nest it as their pagination field.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 分页
 */
public class Bean4CPpagination extends BaseBean {
    public int currentPage;
    public int numPerPage;
    public int pageNumCount;//总页数

    @Override
    public String toString() {
        return "Bean4CPpagination{" +
                "currentPage=" + currentPage +
                ", numPerPage=" + numPerPage +
                ", pageNumCount=" + pageNumCount +
                '}';
    }
}
