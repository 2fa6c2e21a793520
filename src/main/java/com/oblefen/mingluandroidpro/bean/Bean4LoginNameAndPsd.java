/*
 * Holds a phone number and password as plain strings in a Serializable object.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;

public class Bean4LoginNameAndPsd implements Serializable {
    public String phoneNum;
    public String password;

    @Override
    public String toString() {
        return "Bean4LoginNameAndPsd{" +
                "phoneNum='" + phoneNum + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
