/*
 * Unchecked exception that carries an error code beside the message. getMsg returns the same text
 * that was passed to super as the message.
 */
package com.drararix.pti.device.wosdk.auth.authToken;

public class SdkException extends RuntimeException {
    private String code;
    private String msg;

    public SdkException(String code, String message) {
        super(message);
        this.code = code;
        this.msg = message;
    }

    public SdkException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.msg = message;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

}
