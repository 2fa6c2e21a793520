/*
 * Checked exception that copies the numeric code and the description from an Error value at
 * construction and exposes both through getters.
 */
package com.melritia.vitalapplibrary;

public class VitalAppException extends Exception {

    private int errorCode;
    private String errorMsg;

    public VitalAppException(Error error) {
        this.errorMsg = error.getDescription();
        this.errorCode = error.getCode();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
