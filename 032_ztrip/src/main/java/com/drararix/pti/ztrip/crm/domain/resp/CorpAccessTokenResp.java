/*
 * Corporate token reply: inherited error fields plus corpId, the token and an Integer expiresIn.
 */
package com.drararix.pti.ztrip.crm.domain.resp;

import java.io.Serializable;
import lombok.Data;

@Data
public class CorpAccessTokenResp extends ResultResponse {
    private String corpId;
    private String corpAccessToken;
    private Integer expiresIn;
}
