/*
 * One left message with its replies nested as Bean4LeaveMsgAns objects. Both classes are
 * Serializable, so the whole thread serializes together.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Bean4LeaveMsgQes implements Serializable{
    public int id;//留言id
    public String content;
    public int status;//状态：'0':'预存状态','1':'发布'
    public String time;

    /**
     * Starts empty, so a message with no replies has an empty list rather than null.
     */
    public List<Bean4LeaveMsgAns> replyList = new ArrayList<>();

    @Override
    public String toString() {
        return "Bean4LeaveMsgQes{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", status=" + status +
                ", time='" + time + '\'' +
                ", replyList=" + replyList +
                '}';
    }
}
