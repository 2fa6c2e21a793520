/*
 * Response carrying a pay URL info bean from the pay package; toString prints it followed by the
 * base response text.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.pay.Bean4PayUrlInfo;

public class Res4PayInfo extends BaseResponse {

    public Bean4PayUrlInfo payUrl;

    @Override
    public String toString() {
        return "Res4PayInfo{" +
                "payUrl=" + payUrl +
                "} " + super.toString();
    }
}
