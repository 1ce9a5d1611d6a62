/*
 * Holds the corpId and ssoUrl needed to ask for a generated code.
 */
package com.drararix.pti.dingding.domain.request.sso;

import com.drararix.pti.dingding.domain.request.DingDevRequest;
import lombok.Data;

@Data
public class GenerateCodeRequest extends DingDevRequest {

    private String corpId;
    private String ssoUrl;

}
