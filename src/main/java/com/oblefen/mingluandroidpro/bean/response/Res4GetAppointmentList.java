/*
 * Appointment response split into two lists of the same Bean4GetAppointment type, appointmentList
 * and expiredList. Both start empty, so either can be iterated on a new instance, and toString
 * prints both with the base fields.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4GetAppointment;

import java.util.ArrayList;
import java.util.List;

//返回我已约的
public class Res4GetAppointmentList extends BaseResponse {
    public List<Bean4GetAppointment> appointmentList = new ArrayList<>();
    public List<Bean4GetAppointment> expiredList = new ArrayList<>();

    @Override
    public String toString() {

        return "Res4GetAppointmentList{" +
                "appointmentList=" + appointmentList +
                ", expiredList=" + expiredList +
                "} " + super.toString();
    }
}
