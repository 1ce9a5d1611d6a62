/*
 * App id, secret and refresh token for renewing an access token.
 */
package com.drararix.pti.ztrip.crm.domain.req;

import lombok.Data;

@Data
public class RefreshTokenReq {
    private String appId;
    private String appSecret;
    private String refreshToken;
}
