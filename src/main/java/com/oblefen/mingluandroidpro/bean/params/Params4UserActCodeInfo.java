/*
 * Activation-code request carrying a code string and a long expiry value, with toString appending
 * BaseParams' own string.
 */
package com.oblefen.mingluandroidpro.bean.params;

public class Params4UserActCodeInfo extends BaseParams {
    public String code;
    public long expiry;

    @Override
    public String toString() {
        return "Params4UserActCodeInfo{" +
                "code='" + code + '\'' +
                ", expiry=" + expiry +
                "} " + super.toString();
    }
}
