/*
 * Token refresh request; besides the inherited fields, it sends only the user's mobile.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 刷新token
 */
public class Params4GetTokenInfo extends BaseParams {
    public String mobile;

    @Override
    public String toString() {
        return "Params4GetTokenInfo{" +
                "mobile='" + mobile + '\'' +
                "} " + super.toString();
    }
}
