/*
 * Holds the jsapi ticket that DingTalk returns from its ticket call.
 */
package com.drararix.pti.dingding.dd.domain.dto.jsapi;

import lombok.Data;

@Data
public class JsapiTicketDTO {
    private String ticket;
}
