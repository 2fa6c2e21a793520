package com.oblefen.mingluandroidpro.bean;

/**
 * 激活码的分页
 */
public class Bean4CDkeyPagination extends BaseBean {
}
