/*
 * Profile-update request fields on BaseParams: user name, a birthday string, an integer sex and
 * favImg, with toString logging name, birthday and sex.
 */
package com.oblefen.mingluandroidpro.bean.params;

public class Params4UpdatePersonInfo extends BaseParams {
    public String  userName;
    public String  birthday;
    public int sex;
    public String favImg;

    @Override
    public String toString() {
        return "Params4UpdatePersonInfo{" +
                "userName='" + userName + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sex=" + sex +
                "} " + super.toString();
    }
}
