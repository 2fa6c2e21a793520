/*
 * Lists the messages for one leaveid, kept as an int unlike the String in Params4LeaveMsg.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 查询留言列表
 */
public class Params4GetLeaveMsgList extends BaseParams {
    public int leaveid;

    @Override
    public String toString() {
        return "Params4GetLeaveMsgList{" +
                "leaveid=" + leaveid +
                "} " + super.toString();
    }
}
