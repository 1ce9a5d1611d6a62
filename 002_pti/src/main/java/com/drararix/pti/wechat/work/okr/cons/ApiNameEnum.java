/*
 * Names the OKR API operations. Each constant carries a lowercase string that getValue returns for
 * callers to use.
 */
package com.drararix.pti.wechat.work.okr.cons;

public enum ApiNameEnum {

    /**
     * 获取token
     */
    GET_TOKEN("getToken"),
    /**
     * 同步数据
     */
    SYNC("sync"),

    /**
     * 获取部门信息
     */
    GET_DEPT("getDept");

    private String value;

    ApiNameEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
