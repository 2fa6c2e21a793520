/*
 * Queries one message's detail and status by its id together with leaveid, both ints.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 留言详情和状态
 */
public class Params4LeaveMsgStatus extends BaseParams {
    public int id;
    public int leaveid;

    @Override
    public String toString() {
        return "Params4LeaveMsgStatus{" +
                "id=" + id +
                ", leaveid=" + leaveid +
                "} " + super.toString();
    }
}
