/*
 * Queries a message's status by leaveid, held as a String here while Params4GetLeaveMsgList uses
 * an int.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 查询留言状态
 */
public class Params4GetLeaveMessageStatus extends BaseParams {
    public String leaveid;

    @Override
    public String toString() {
        return "Params4GetLeaveMessageStatus{" +
                "leaveid='" + leaveid + '\'' +
                "} " + super.toString();
    }
}
