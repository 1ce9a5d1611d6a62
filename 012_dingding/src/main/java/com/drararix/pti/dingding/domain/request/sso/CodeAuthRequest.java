/*
 * Holds the code, corpId and ssoUrl for a code authentication call; Lombok generates the
 * accessors.
 */
package com.drararix.pti.dingding.domain.request.sso;

import com.drararix.pti.dingding.domain.request.DingDevRequest;
import lombok.Data;

@Data
public class CodeAuthRequest extends DingDevRequest {

    private String code;
    private String corpId;
    private String ssoUrl;

}
