/*
 * Pairs the login and logout states with the lowercase strings "login" and "logout" returned by
 * getValue.
 */
package com.drararix.pti.device.biz.cons;

public enum LoginStatus {

    /**
     * 登录
     * 登出
     */
    LOGIN("login"),
    LOGOUT("logout"),


    ;
    private String val;

    LoginStatus(String val) {
        this.val = val;
    }

    public String getValue() {
        return val;
    }
}
