/*
 * Holds a home-page title's text and resource id, built only through the nested Builder.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;

/**
 * 主页显示的中间有关于标题的bean
 */
public class Bean4MainTitle implements Serializable{
    public String name;
    public int resId;

    /**
     * This constructor is private, so objects come only from Builder.build(), which copies the
     * builder's values at that moment.
     */
    private Bean4MainTitle(Builder builder) {
        name = builder.name;
        resId = builder.resId;
    }

    @Override
    public String toString() {
        return "Bean4MainTitle{" +
                "name='" + name + '\'' +
                ", resId=" + resId +
                '}';
    }

    /**
     * Each setter returns this, so calls chain, as in new Builder().name(n).resId(r).build(). A
     * field never set stays null or 0.
     */
    public static final class Builder {
        private String name;
        private int resId;

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder resId(int val) {
            resId = val;
            return this;
        }

        /**
         * Each call makes a new object from the current values, so one builder can produce several
         * titles.
         */
        public Bean4MainTitle build() {
            return new Bean4MainTitle(this);
        }
    }
}
