/*
 * Refresh reply: the new accessToken with inherited error fields.
 */
package com.drararix.pti.ztrip.crm.domain.resp;

import lombok.Data;

@Data
public class RefreshTokenResp extends ResultResponse {
    private String accessToken;
}
