/*
 * Response carrying a message count that is explicitly initialised to 0.
 */
package com.oblefen.mingluandroidpro.bean.response;

public class Res4GetLeaveMessageStatus extends BaseResponse{

    public int count = 0;


}
