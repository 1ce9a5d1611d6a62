/*
 * Carries an app id, nonce string, url and signature. timestamp is a primitive long, so it reads 0
 * rather than null when unset.
 */
package com.drararix.pti.wechat.work.domain.dto;

import lombok.Data;

/**
 * JsSignatureDTO
 */
@Data
public class JsSignatureDTO {
    private String appId;
    private String nonceStr;
    private long timestamp;
    private String url;
    private String signature;
}
