/*
 * Lists OapiAppEventDTO items with a boxed hasMore flag that may be null.
 */
package com.drararix.pti.oapi.domain.respdto.event;

import lombok.Data;

import java.util.List;

@Data
public class OapiFailEventDTO {
    private Boolean hasMore;
    private List<OapiAppEventDTO> oapiAppEventDTOList;
}
