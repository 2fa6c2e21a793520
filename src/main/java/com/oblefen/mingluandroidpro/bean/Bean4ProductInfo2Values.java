/*
 * One sku value with its id, text, an isReplace flag and an image.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4ProductInfo2Values {
    public int id;
    public String value;
    /**
     * The default 0 is the case with no value, so the option is not clickable.
     */
    public int isReplace; //有值则可点击
    public String image;
    @Override
    public String toString() {
        return "Bean4ProductInfo2Values{" +
                "id=" + id +
                ", value='" + value + '\'' +
                ", isReplace=" + isReplace +
                ", image='" + image + '\'' +
                '}';
    }
}
