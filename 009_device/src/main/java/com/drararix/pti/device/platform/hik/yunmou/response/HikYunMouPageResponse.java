/*
 * Wraps a paged API result: a code, a message and a Page of rows with paging numbers. isSuccess
 * checks only that the code equals SUCCESS's value, and the static factories build success or
 * error instances in the same way as the single and list responses.
 */
package com.drararix.pti.device.platform.hik.yunmou.response;

import com.drararix.pti.device.platform.hik.yunmou.cons.HikYunMouCodeEnum;
import lombok.Data;

import java.util.List;
/**
 * 海康云眸接口响应
 */
@Data
public class HikYunMouPageResponse<T> {
    private Integer code;
    private String message;
    private Page<T> data;

    public boolean isSuccess() {
        // Comparing from the enum side makes a missing code count as failure rather than throw a
        // NullPointerException.
        return HikYunMouCodeEnum.SUCCESS.getCode().equals(code);
    }

    public boolean isError() {
        return !isSuccess();
    }

    public static <T> HikYunMouPageResponse<T> success(Page<T> data) {
        HikYunMouPageResponse<T> resp = new HikYunMouPageResponse<>();
        resp.setCode(HikYunMouCodeEnum.SUCCESS.getCode());
        resp.setData(data);
        return resp;
    }

    public static <T> HikYunMouPageResponse<T> error(Integer code, String message) {
        HikYunMouPageResponse<T> resp = new HikYunMouPageResponse<>();
        resp.setCode(code);
        resp.setMessage(message);
        return resp;
    }

    public static <T> HikYunMouPageResponse<T> error(String message) {
        // -1 marks an error built locally; data stays null, so callers must check isSuccess before
        // reading the page.
        return error(-1, message);
    }

    /**
     * One page of results: page number, page size, overall total and the rows on this page, all
     * boxed and possibly null.
     */
    @Data
    public static class Page<T> {
        private Integer pageNo;
        private Integer pageSize;
        private Integer total;
        private List<T> rows;
    }
}
