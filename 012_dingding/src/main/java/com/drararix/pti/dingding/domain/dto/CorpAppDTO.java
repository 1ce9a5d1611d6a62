/*
 * App settings of one company: linked corp id, app id, key, secret, callback token and AES key.
 */
package com.drararix.pti.dingding.domain.dto;

import lombok.Data;

@Data
public class CorpAppDTO {
    private Long cid;
    private String linkCid;
    private String appId;
    private String appKey;
    private String appSecret;
    private String callbackToken;
    private String aesKey;
}
