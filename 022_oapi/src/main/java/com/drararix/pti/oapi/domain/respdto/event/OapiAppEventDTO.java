/*
 * Lombok bean for one app event; its payload is held as a String in eventJson.
 */
package com.drararix.pti.oapi.domain.respdto.event;

import lombok.Data;

@Data
public class OapiAppEventDTO {
    private String corpId;
    private String appBid;
    private String eventOriginBid;
    private String callBackTag;
    private String eventJson;
    private String eventId;
}
