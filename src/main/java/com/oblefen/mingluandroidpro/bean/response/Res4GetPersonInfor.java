/*
 * Personal-info response with loginLog and value strings and a buyer profile created at
 * construction, so buyer is non-null on a new instance. Declaring Serializable again changes
 * nothing, since BaseResponse already implements it.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4PersonInfo;

import java.io.Serializable;

/**
 * 返回个人信息
 */

public class Res4GetPersonInfor extends BaseResponse implements Serializable {

    public String  loginLog;
    public String  value;
    public Bean4PersonInfo  buyer = new Bean4PersonInfo();

    @Override
    public String toString() {
        return "Res4GetPersonInfor{" +
                "loginLog='" + loginLog + '\'' +
                ", value='" + value + '\'' +
                ", buyer=" + buyer +
                '}';
    }
}
