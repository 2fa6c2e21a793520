/*
 * A user's profile: id, name, mobile, avatar, sex code, birthday string, membership rank code and
 * rank name.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 个人信息
 */
public class Bean4PersonInfo extends BaseBean {
    public int userId;
    public String userName;
    public String mobile;
    public String favImg;//头像
    public int sex;
    public String birthday;
    public int rank;//1 普通 2 白金 3 黄金 4 钻石
    /**
     * Display text that goes with the numeric rank code above.
     */
    public String rankName;

    /**
     * Getters are provided for every field except sex and birthday; code reads those two through
     * the public fields.
     */
    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFavImg() {
        return favImg;
    }

    public int getRank() {
        return rank;
    }

    public String getRankName() {
        return rankName;
    }

    @Override
    public String toString() {
        return "Bean4PersonInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", favImg='" + favImg + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", rank=" + rank +
                ", rankName='" + rankName + '\'' +
                '}';
    }
}
