/*
 * Holds a generic response with status, message, cookie list, return code and a typed results
 * list, and decides success by the return code alone.
 */
package com.drararix.pti.dahuaproperty.biz.bo.third;

import com.alibaba.druid.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName com.drararix.pti.dahuaproperty.biz.bo.third.IdmReturnBO
 */
public class IdmReturnBO<T> implements Serializable {

    private static final long serialVersionUID = 2310567722462059522L;

    private String status;

    private String message;

    private List<Integer> cookie;

    private String returnCode;

    /**
     * The element type comes from the caller's generic parameter; the list stays null until
     * setResults is called.
     */
    private List<T> results;

    private static final int FAIL_CODE = 999;

    private static final int SUCCESS_CODE = 0;

    private static final String SUCCESS_RETURN_CODE = "0";

    /**
     * Uses Druid's null-safe StringUtils.equals, so only the exact string "0" passes and a null
     * returnCode gives false; status and message are not checked.
     */
    public boolean isSuccess() {
        return StringUtils.equals(SUCCESS_RETURN_CODE, returnCode);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCookie(List<Integer> cookie) {
        this.cookie = cookie;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setResults(List<T> results) {
        this.results = results;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Integer> getCookie() {
        return cookie;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public List<T> getResults() {
        return results;
    }
}
