/*
 * App id, secret and permanent code for a corporate access token request.
 */
package com.drararix.pti.ztrip.crm.domain.req;

import lombok.Data;

@Data
public class CorpAccessTokenReq {
    private String appId;
    private String appSecret;
    private String permanentCode;
}
