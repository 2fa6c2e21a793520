/*
 * Common fields inherited by the request classes that extend it. Each subclass that overrides
 * toString appends super.toString(), so logs also show these fields.
 */
package com.oblefen.mingluandroidpro.bean.params;

import java.io.Serializable;

/**
 * 请求参数的基类,公共字段由BaseManage填写
 */
public class BaseParams implements Serializable {
    public int userId;
    public String ppInfo;
    public String token;
    /**
     * The user-side client always sends 1; this value is not set here, so it stays 0 until it is
     * filled.
     */
    public int clientType;//用户端固定传1
    public String version;
    public String browser;

    @Override
    public String toString() {
        return "BaseParams{" +
                "userId=" + userId +
                ", ppInfo='" + ppInfo + '\'' +
                ", token='" + token + '\'' +
                ", clientType=" + clientType +
                ", version='" + version + '\'' +
                ", browser='" + browser + '\'' +
                '}';
    }
}
