/*
 * Uploads an overseas-medical case with the contact's mobile and userName and the imageKey of the
 * image.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 上传海外医疗病例
 */
public class Params4AddOverseas extends BaseParams {
    public String mobile;
    public String userName;
    public String imageKey;

    @Override
    public String toString() {
        return "Params4AddOverseas{" +
                "mobile='" + mobile + '\'' +
                ", userName='" + userName + '\'' +
                ", imageKey='" + imageKey + '\'' +
                "} " + super.toString();
    }
}
