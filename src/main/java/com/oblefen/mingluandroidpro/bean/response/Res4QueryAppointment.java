/*
 * Response carrying one appointment bean; toString prints it followed by the base response text,
 * and a null bean prints as null.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4GetAppointment;

public class Res4QueryAppointment extends BaseResponse {

    public Bean4GetAppointment appointment;

    @Override
    public String toString() {
        return "Res4QueryAppointment{" +
                "appointment=" + appointment +
                "} " + super.toString();
    }
}
