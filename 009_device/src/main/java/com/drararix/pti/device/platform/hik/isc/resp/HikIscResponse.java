/*
 * Generic ISC response holding code, msg and typed data.
 */
package com.drararix.pti.device.platform.hik.isc.resp;

import lombok.Data;

/**
 * 海康 ISC 接口响应，code 为 "0" 表示成功
 */
@Data
public class HikIscResponse<T> {
    public static final String SUCCESS_CODE = "0";

    private String code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        // The constant is the receiver, so a null code yields false instead of throwing.
        return SUCCESS_CODE.equals(code);
    }

    /**
     * Builds a response that isSuccess reports as successful, with msg "success" and the given
     * data.
     */
    public static <T> HikIscResponse<T> success(T data) {
        HikIscResponse<T> resp = new HikIscResponse<>();
        resp.setCode(SUCCESS_CODE);
        resp.setMsg("success");
        resp.setData(data);
        return resp;
    }
}
