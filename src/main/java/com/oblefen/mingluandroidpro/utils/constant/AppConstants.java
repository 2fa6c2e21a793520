package com.oblefen.mingluandroidpro.utils.constant;

import com.oblefen.mingluandroidpro.utils.Urls;

/**
 * 常量
 */
public class AppConstants {
    /** 用户注册协议 */
    public static final String WEB_XIEYI = Urls.Static_Adrr + "/mobile/agreement";
    /** 隐私政策 */
    public static final String WEB_ZHENGCE = Urls.Static_Adrr + "/mobile/privacy";
}
