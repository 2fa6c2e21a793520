/*
 * Request fields for sending an SMS to mobile, on top of BaseParams; toString lists id, value and
 * mobile, then the parent's string, for logging.
 */
package com.oblefen.mingluandroidpro.bean.params;

public class Params4SendSMS extends BaseParams {
    public String id;
    public String value;
    public String mobile;

    @Override
    public String toString() {
        return "Params4SendSMS{" +
                "id='" + id + '\'' +
                ", value='" + value + '\'' +
                ", mobile='" + mobile + '\'' +
                "} " + super.toString();
    }
}
