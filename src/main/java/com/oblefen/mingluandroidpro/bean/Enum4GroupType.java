/*
 * Three check states for a group: fully checked, partly checked or unchecked.
 */
package com.oblefen.mingluandroidpro.bean;

public enum Enum4GroupType {

    check,halfCheck,unCheck;

}
