/*
 * Access token reply: ResultResponse's error fields plus corp id, access and refresh tokens and
 * openUserId.
 */
package com.drararix.pti.ztrip.crm.domain.resp;

import lombok.Data;

@Data
public class AccessTokenResp extends ResultResponse {
    private String corpId;
    private String accessToken;
    private String refreshToken;
    private String openUserId;
}
