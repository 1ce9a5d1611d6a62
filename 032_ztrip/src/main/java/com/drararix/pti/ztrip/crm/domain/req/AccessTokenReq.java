/*
 * App id, secret, code and redirect URL for a user access token request.
 */
package com.drararix.pti.ztrip.crm.domain.req;

import lombok.Data;

@Data
public class AccessTokenReq {
    private String appId;
    private String appSecret;
    private String code;
    private String redirectUrl;
}
