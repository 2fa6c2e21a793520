/*
 * Serializable user data extending BaseBean: id, name, phone-based info, token, browser label,
 * client type and version; toString appends the base fields.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;

public class Bean4UserInfo extends BaseBean  implements Serializable {
    /**
     * userId 0 and an empty userName are the defaults until the fields are filled.
     */
    public int userId=0;
    public String userName="";
    public String ppInfo;  // 个人微信用手机号
    public String  token;//": "string"
    public String browser; //类型，如：企业版
    /**
     * Defaults to 1, the only value the note accepts.
     */
    public int clientType =1;//1,超市版,返回非1报错
    public String  version;//": "string"

    @Override
    public String toString() {
        return "Bean4UserInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", ppInfo='" + ppInfo + '\'' +
                ", token='" + token + '\'' +
                ", browser='" + browser + '\'' +
                ", clientType=" + clientType +
                ", version='" + version + '\'' +
                "} " + super.toString();
    }
}
