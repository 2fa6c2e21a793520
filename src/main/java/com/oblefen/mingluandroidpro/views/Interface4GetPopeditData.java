/*
 * Receives a number and a text message as separate callbacks.
 */
package com.oblefen.mingluandroidpro.views;

/**
 * action: 传输pop设置的数量与信息
 */

public interface Interface4GetPopeditData {
    public void getNum(int num);
    public void getMessage(String message);
}
