/*
 * BaseBean subclass holding a workspace name and address.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4WorkSpace extends BaseBean {
    public String name;
    public String address;
}
