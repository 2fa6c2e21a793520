/*
 * Common-problems list request; paging is a nested Params4CPpagination holding the page number and
 * size.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 常见问题
 */
public class Params4CommonProblem extends BaseParams {
    public Params4CPpagination pagination;

    @Override
    public String toString() {
        return "Params4CommonProblem{" +
                "pagination=" + pagination +
                "} " + super.toString();
    }
}
