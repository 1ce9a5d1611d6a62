/*
 * Generic OKR reply with an untyped data payload. isSuccess treats a missing success flag as
 * failure.
 */
package com.drararix.pti.wechat.work.okr.bo;

import lombok.Data;

/**
 * okr接口返回
 */
@Data
public class OKRResultBO {
    private Boolean success;
    private String message;
    private Object data;

    public boolean isSuccess() {
        return Boolean.TRUE.equals(success);
    }
}
