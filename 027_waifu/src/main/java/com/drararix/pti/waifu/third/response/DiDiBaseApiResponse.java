/*
 * errno is a primitive int, so it reads 0, the success value, when it was never set.
 */
package com.drararix.pti.waifu.third.response;

import lombok.Data;

/**
 * DiDi Enterprise response: errno 0 means success.
 */
@Data
public class DiDiBaseApiResponse<T> {
    private int errno;
    private String errmsg;
    private T data;
}
