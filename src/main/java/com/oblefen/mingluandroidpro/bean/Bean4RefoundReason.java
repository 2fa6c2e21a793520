/*
 * One selectable refund reason: an id, its text and whether it is currently selected; Serializable
 * so it can be passed where serialized objects are needed.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;

public class Bean4RefoundReason implements Serializable {
    public boolean isSelected=false;
    public String str4Reason;
    public int reasonId;

    public Bean4RefoundReason(int reasonId, boolean isSelected, String str4Reason) {
        this.reasonId = reasonId;
        this.isSelected = isSelected;
        this.str4Reason = str4Reason;
    }
    /**
     * The no-argument form leaves reasonId 0, str4Reason null and isSelected false.
     */
    public Bean4RefoundReason() {
    }

    @Override
    public String toString() {
        return "Bean4RefoundReason{" +
                "isSelected=" + isSelected +
                ", str4Reason='" + str4Reason + '\'' +
                ", reasonId=" + reasonId +
                '}';
    }
}
