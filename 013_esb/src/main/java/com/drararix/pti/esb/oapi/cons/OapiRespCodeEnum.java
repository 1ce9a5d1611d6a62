/*
 * Pairs each answer code string with a Chinese description. SUCCESS is "0" and TOKEN_INVALID is
 * "401", both compared as strings with OApiBaseResponse.code.
 */
package com.drararix.pti.esb.oapi.cons;

/**
 * Answer codes of the HR open API that the clients tell apart.
 */
public enum OapiRespCodeEnum {

    SUCCESS("0", "成功"),
    TOKEN_INVALID("401", "token失效"),
    ;
    private final String code;
    private final String describe;

    OapiRespCodeEnum(String code, String describe) {
        this.code = code;
        this.describe = describe;
    }

    public String getCode() {
        return code;
    }

    public String getDescribe() {
        return describe;
    }
}
