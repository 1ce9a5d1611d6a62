/*
 * Wraps a single-object API result as a code, a message and typed data; it is the return type of
 * the group add call. isSuccess compares the code with SUCCESS's value, and the factories create
 * success, error or data-less success instances.
 */
package com.drararix.pti.device.platform.hik.yunmou.response;

import com.drararix.pti.device.platform.hik.yunmou.cons.HikYunMouCodeEnum;
import lombok.Data;

/**
 * 海康云眸接口响应
 */
@Data
public class HikYunMouResponse<T> {
    private Integer code;
    private String message;
    private T data;

    public boolean isSuccess() {
        // The equals call on the enum value tolerates a null code, treating it as failure; 200 is
        // success and anything else is an error.
        return HikYunMouCodeEnum.SUCCESS.getCode().equals(code);
    }

    public boolean isError() {
        return !isSuccess();
    }

    public static <T> HikYunMouResponse<T> success(T data) {
        HikYunMouResponse<T> resp = new HikYunMouResponse<>();
        resp.setCode(HikYunMouCodeEnum.SUCCESS.getCode());
        resp.setData(data);
        return resp;
    }

    public static <T> HikYunMouResponse<T> error(Integer code, String message) {
        HikYunMouResponse<T> resp = new HikYunMouResponse<>();
        resp.setCode(code);
        resp.setMessage(message);
        return resp;
    }

    public static <T> HikYunMouResponse<T> error(String message) {
        return error(-1, message);
    }

    /**
     * Success with null data, for calls that return nothing; isSuccess still reports true.
     */
    public static <T> HikYunMouResponse<T> success() {
        return success(null);
    }
}
