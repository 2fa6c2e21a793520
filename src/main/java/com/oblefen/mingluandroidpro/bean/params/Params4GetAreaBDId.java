/*
 * Sends a Baidu city number, baiducityid, to look up the matching city.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 百度城市编号对应的城市
 */
public class Params4GetAreaBDId extends BaseParams {
    public int baiducityid;//百度城市编号

    @Override
    public String toString() {
        return "Params4GetAreaBDId{" +
                "baiducityid=" + baiducityid +
                "} " + super.toString();
    }
}
