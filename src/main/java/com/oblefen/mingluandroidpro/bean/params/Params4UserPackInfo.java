/*
 * Request parameters holding a single functionInfo string on top of BaseParams, printed by
 * toString for logging.
 */
package com.oblefen.mingluandroidpro.bean.params;

public class Params4UserPackInfo extends BaseParams {
    public String functionInfo;

    @Override
    public String toString() {
        return "Params4UserPackInfo{" +
                "functionInfo='" + functionInfo + '\'' +
                "} " + super.toString();
    }
}
