/*
 * One serializable reply to a left message: its text, time string, status, replier id, its own id
 * and leaveid.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;

public class Bean4LeaveMsgAns implements Serializable {
    public String content;
    public String time;
    /**
     * The int default is 0, so an unset reply reads as the pre-stored state.
     */
    public int status;//状态：'0':'预存状态','1':'发布'
    public int replyid;//回复人id
    public int id;//留言id
    public int leaveid;

    @Override
    public String toString() {
        return "Bean4LeaveMsgAns{" +
                "content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", status=" + status +
                ", replyid=" + replyid +
                ", id=" + id +
                ", leaveid=" + leaveid +
                '}';
    }
}
