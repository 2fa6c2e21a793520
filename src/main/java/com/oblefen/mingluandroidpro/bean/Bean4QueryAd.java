/*
 * Describes one advertisement slot record: ids, online flag, sort value, name, remark, jump
 * target, image key and three time strings; toString lists every field.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4QueryAd {

    public int  id;  // 主键"
    public int  advertId; //广告位ID"
    /**
     * Kept as an int flag, so readers compare it against 1 and 0 as noted.
     */
    public int  isOnline;//是否上下线 1：上线 0：下线（默认0）"
    public int sort; //排序值"
    public String slotName; //广告位名称（80个字符以内）"
    public String remark;//广告位备注（200个字符以内）"
    public String jump;   //跳转地址（200个字符以内）"
    public String imgKey;//图片URL（200个字符以内）"
    /**
     * All three times stay plain strings in the noted pattern and are not parsed here; because the
     * pattern is fixed width, two such strings compare in time order as text.
     */
    public String startTime;//广告开始时间 yyyy-MM-dd HH:mm:ss"
    public String endTime;//广告结束时间 yyyy-MM-dd HH:mm:ss"
    public String createTime;//创建时间 yyyy-MM-dd HH:mm:ss"

    @Override
    public String toString() {
        return "Bean4QueryAd{" +
                "id=" + id +
                ", advertId=" + advertId +
                ", isOnline=" + isOnline +
                ", sort=" + sort +
                ", slotName='" + slotName + '\'' +
                ", remark='" + remark + '\'' +
                ", jump='" + jump + '\'' +
                ", imgKey='" + imgKey + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
