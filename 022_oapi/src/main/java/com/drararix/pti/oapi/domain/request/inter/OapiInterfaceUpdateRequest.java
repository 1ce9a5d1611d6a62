package com.drararix.pti.oapi.domain.request.inter;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiInterfaceApi.updateInterface; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiInterfaceUpdateRequest extends OapiRequest {
}
