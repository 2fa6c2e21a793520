package com.oblefen.mingluandroidpro.receiver;

import com.oblefen.mingluandroidpro.utils.NetUtils;

/**
 * 网络状态更改观察者
 */
public class NetChangeObserver
{
    /**
     * 当网络连接或切换时调用
     */
    public void onNetConnected(NetUtils.NetType type)
    {

    }

    /**
     * 当网络断开时调用
     */
    public void onNetDisConnect()
    {

    }

}
