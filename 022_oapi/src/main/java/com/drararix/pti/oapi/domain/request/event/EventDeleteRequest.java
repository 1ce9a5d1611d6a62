package com.drararix.pti.oapi.domain.request.event;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiEventApi.deleteCallBack; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class EventDeleteRequest extends OapiRequest {
}
