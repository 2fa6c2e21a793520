/*
 * Response carrying one upgrade info bean; toString prints it followed by the base response text.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4UpdateInfo;

public class Res4UpdateInfo extends BaseResponse {

    public Bean4UpdateInfo upgradeInfo;

    @Override
    public String toString() {
        return "Res4UpdateInfo{" +
                "upgradeInfo=" + upgradeInfo +
                "} " + super.toString();
    }
}
