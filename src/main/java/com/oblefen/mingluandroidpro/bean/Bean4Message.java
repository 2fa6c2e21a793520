/*
 * One message as BaseBean: id, title, content, a begin-to-end date range and a creation time, all
 * dates as strings.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4Message extends BaseBean {
    public int id;
    public String title;
    public String content;
    /**
     * The dates are strings, and no parsing or order check between begin and end happens here.
     */
    public String beginDate;
    public String endDate;
    public String createTime;

    @Override
    public String toString() {
        return "Bean4Message{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", beginDate='" + beginDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
