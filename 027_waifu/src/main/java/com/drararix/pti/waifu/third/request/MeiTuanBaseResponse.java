/*
 * Untyped response; data holds whatever the body carried, for callers to convert.
 */
package com.drararix.pti.waifu.third.request;

import lombok.Data;

/**
 * Meituan SQT response: status 0 means success.
 */
@Data
public class MeiTuanBaseResponse {
    private Integer status;
    private String msg;
    private Object data;
}
