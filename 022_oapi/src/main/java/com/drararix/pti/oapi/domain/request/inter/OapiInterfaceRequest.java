package com.drararix.pti.oapi.domain.request.inter;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiInterfaceApi.createInterface; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiInterfaceRequest extends OapiRequest {
}
