/*
 * One health-check record on top of BaseBean. It holds order and user ids, the names and mobiles
 * of the user and the checker, a progress state, a report count, time strings and a read flag.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4HealthRecordsItem extends BaseBean {
    public int id;
    public String orderId;
    public String userMobile;
    public String userName;
    public String checkerName;
    public String checkMobile;
    public int subjectId;
    /**
     * An unset state reads 0, the first value listed. Any value outside 0 to 3 matches none of the
     * listed states.
     */
    public int state;//0未预约，1待检测，2报告已上传，3待指导
    public int reportCount;
    /**
     * Both times are plain strings, with no parsing or format check here.
     */
    public String createTime;
    public String uploadTime;
    /**
     * Defaults to 0, so a record built without this field counts as unread.
     */
    public int readState;// 0 未读，1已读

    @Override
    public String toString() {
        return "Bean4HealthRecordsItem{" +
                "id=" + id +
                ", orderId='" + orderId + '\'' +
                ", userMobile='" + userMobile + '\'' +
                ", userName='" + userName + '\'' +
                ", checkerName='" + checkerName + '\'' +
                ", checkMobile='" + checkMobile + '\'' +
                ", subjectId=" + subjectId +
                ", state=" + state +
                ", reportCount=" + reportCount +
                ", createTime='" + createTime + '\'' +
                ", uploadTime='" + uploadTime + '\'' +
                ", readState=" + readState +
                '}';
    }
}
