/*
 * Response for a phone number check, holding a boolean result and a description.
 */
package com.oblefen.mingluandroidpro.bean.response;

// 检测手机号
public class Res4PhoneExists extends BaseResponse {

    public boolean value;                   // false 可以使用, true 已经存在

    public String description;

    @Override
    public String toString() {
        // Prints only this class's two fields and does not include the base response text.
        return "Res4PhoneExists{" +
                "value=" + value +
                "description=" + description +
                '}';
    }
}
