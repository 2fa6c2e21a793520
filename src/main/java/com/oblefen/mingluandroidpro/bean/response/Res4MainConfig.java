/*
 * Main configuration response: scfs holds Bean4MainConfigOuter entries and starts as an empty
 * list, and toString prints only that list.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4MainConfigOuter;

import java.util.ArrayList;
import java.util.List;

public class Res4MainConfig  extends BaseResponse {
    public List<Bean4MainConfigOuter> scfs = new ArrayList<>();

    @Override
    public String toString() {
        return "Res4MainConfig{" +
                "scfs=" + scfs +
                '}';
    }
}
