/*
 * The signature, timestamp and nonce are kept as strings just as they arrive, together with the
 * corp id.
 */
package com.drararix.pti.dingding.domain.request.callback;

import lombok.Data;

/**
 * Query of a DingTalk event callback.
 */
@Data
public class DingEventRequestParam {
    private String corpId;
    private String signature;
    private String timestamp;
    private String nonce;
}
