/*
 * Configuration response holding one int config value, which reads 0 when never set.
 */
package com.oblefen.mingluandroidpro.bean.response;

/**
 * 获取配置
 */

public class Res4GetConfig extends BaseResponse {
    public int config;

    @Override
    public String toString() {
        return "Res4GetConfig{" +
                "config=" + config +
                '}';
    }
}
