/*
 * Request carrying an optional event type tag and event name; equals and hashCode ignore inherited
 * OapiRequest fields.
 */
package com.drararix.pti.oapi.domain.request.event;

import com.drararix.pti.oapi.domain.request.OapiRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class EventTypeRequest extends OapiRequest {


    private String eventTypeTag;

    private String eventName;
}
