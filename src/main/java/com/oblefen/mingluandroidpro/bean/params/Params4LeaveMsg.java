/*
 * Posts a message: leaveid, the sender's username and userphone, and content, all Strings, plus
 * the inherited BaseParams fields.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 留言
 */
public class Params4LeaveMsg extends BaseParams {
    public String leaveid;
    public String username;
    public String userphone;
    public String content;

    @Override
    public String toString() {
        return "Params4LeaveMsg{" +
                "leaveid='" + leaveid + '\'' +
                ", username='" + username + '\'' +
                ", userphone='" + userphone + '\'' +
                ", content='" + content + '\'' +
                "} " + super.toString();
    }
}
