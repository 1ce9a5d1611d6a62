/*
 * Generic reply: success flag, error code, message and typed data.
 */
package com.drararix.pti.device.platform.moredian.op.resp;

import lombok.Data;

/**
 * 魔点开放平台接口响应
 */
@Data
public class MDOPResp<T> {
    private boolean success;
    private String errorCode;
    private String message;
    private T data;
}
