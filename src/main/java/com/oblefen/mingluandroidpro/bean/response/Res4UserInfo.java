/*
 * Response describing a logged-in user: id, ppInfo, token and login name, plus failCode,
 * logoutTime and remark describing a ban.
 */
package com.oblefen.mingluandroidpro.bean.response;

public class Res4UserInfo extends BaseResponse {

    /**
     * Primitive int, so 0 when the id was not set.
     */
    public int userId;
    public String ppInfo;
    public String token;
    public String loginName;

    public String failCode;                 // 标志是否被封号
    public String logoutTime;               // 被封到什么时候
    public String remark;                   // 被封原因

    @Override
    public String toString() {
        // Stops at logoutTime, leaving out remark and the base response text.
        return "Res4UserInfo{" +
                "userId=" + userId +
                ", ppInfo='" + ppInfo + '\'' +
                ", token='" + token + '\'' +
                ", loginName='" + loginName + '\'' +
                ", failCode='" + failCode + '\'' +
                ", logoutTime='" + logoutTime + '\'' +
                '}';
    }
}
