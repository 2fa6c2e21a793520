/*
 * A BaseBean holding an info string and a price string.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4ProductDetail extends BaseBean {
   public String info;
   public String price;
}
