/*
 * Holds one item of the home page's bottom section: an image key, a product id and a subtitle, all
 * as strings.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 主页的底部数据
 *
 */
public class Bean4HomeBottom{
    /**
     * relaImgkey : 845906201705271120174791
     * relaSort : d
     * productId : 1
     * productRuleId : APP000000000004
     * curPrice : 0.01
     * orgPrice :
     * viceName : 副标题
     */

    public String relaImgkey;
    public String productId;
    public String viceName;

    /**
     * Prints the three declared fields and nothing else.
     */
    @Override
    public String toString() {
        return "Bean4HomeBottom{" +
                "relaImgkey='" + relaImgkey + '\'' +
                ", productId='" + productId + '\'' +
                ", viceName='" + viceName + '\'' +
                '}';
    }
}
