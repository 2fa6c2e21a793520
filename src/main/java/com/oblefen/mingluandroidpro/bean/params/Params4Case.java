/*
 * Case query request filtered by an int state; the other fields come from BaseParams.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 查询病例
 */
public class Params4Case extends BaseParams {
    public int state;

    @Override
    public String toString() {
        return "Params4Case{" +
                "state=" + state +
                "} " + super.toString();
    }
}
