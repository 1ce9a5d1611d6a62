/*
 * Wraps a list-returning API result as a code, a message and a list of data. Success depends only
 * on the code matching SUCCESS's value. The static factories build either a success instance
 * holding the list or an error instance holding a code and message.
 */
package com.drararix.pti.device.platform.hik.yunmou.response;

import com.drararix.pti.device.platform.hik.yunmou.cons.HikYunMouCodeEnum;
import lombok.Data;

import java.util.List;
/**
 * 海康云眸接口响应
 */
@Data
public class HikYunMouListResponse<T> {
    private Integer code;
    private String message;
    private List<T> data;

    public boolean isSuccess() {
        // The enum value is the receiver of equals, so a null code gives false instead of
        // throwing; for example, 514002 counts as an error.
        return HikYunMouCodeEnum.SUCCESS.getCode().equals(code);
    }

    public boolean isError() {
        return !isSuccess();
    }

    public static <T> HikYunMouListResponse<T> success(List<T> data) {
        HikYunMouListResponse<T> resp = new HikYunMouListResponse<>();
        resp.setCode(HikYunMouCodeEnum.SUCCESS.getCode());
        resp.setData(data);
        return resp;
    }

    public static <T> HikYunMouListResponse<T> error(Integer code, String message) {
        HikYunMouListResponse<T> resp = new HikYunMouListResponse<>();
        resp.setCode(code);
        resp.setMessage(message);
        return resp;
    }

    public static <T> HikYunMouListResponse<T> error(String message) {
        // Locally raised errors, such as failed argument checks, get code -1 and no data.
        return error(-1, message);
    }
}
