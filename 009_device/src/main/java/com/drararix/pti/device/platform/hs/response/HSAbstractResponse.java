/*
 * Base for responses carrying a transaction id and a code set once in the constructor: "OK" when
 * success is true, otherwise "ERROR". The fields are private with no setters, so neither can
 * change afterwards.
 */
package com.drararix.pti.device.platform.hs.response;

public abstract class HSAbstractResponse {
    public static final String OK = "OK";
    public static final String ERROR = "ERROR";

    private String responseCode;
    private String transId;

    public HSAbstractResponse(boolean success, String transId) {
        this.responseCode = success ? OK : ERROR;
        this.transId = transId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getTransId() {
        return transId;
    }
}
