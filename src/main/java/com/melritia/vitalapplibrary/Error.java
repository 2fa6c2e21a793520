/*
 * Enumerates the failures reported to the listener, each with a numeric code and an English
 * description.
 */
package com.melritia.vitalapplibrary;

/**
 * Errors reported to VitalAppListener
 */
public enum Error {
    NO_CONNECTION(1, "No connection to the server"),
    CODE_EXPIRED(2, "The access code has expired"),
    INVALID_CODE(3, "The access code is invalid"),
    DOWNLOAD_ERROR(4, "The media files could not be downloaded"),
    MISSING_API_KEY(5, "The media API key is missing from the manifest"),
    INVALID_FUNCTION_INDEX(6, "The function index is invalid"),
    EMPTY_CODE(7, "No access code"),
    CODE_FUNCTION_MISMATCH(8, "The access code is for another function"),
    UPDATE_ERROR(9, "The server could not update the access code"),
    CODE_REGISTERED(10, "The access code is already registered"),
    CODE_NOT_REGISTERED(11, "The access code is not registered");

    /**
     * The codes are given explicitly and run from 1 to 11 in declaration order, so callers that
     * need the number should use getCode, not ordinal, which starts at 0.
     */
    private final int code;
    private final String description;

    Error(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
