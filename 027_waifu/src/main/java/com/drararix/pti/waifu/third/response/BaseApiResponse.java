/*
 * Typed form of the untyped response: data is read into the caller's chosen type T.
 */
package com.drararix.pti.waifu.third.response;

import lombok.Data;

/**
 * Meituan SQT response with a typed body: status 0 means success.
 */
@Data
public class BaseApiResponse<T> {
    private Integer status;
    private String msg;
    private T data;
}
