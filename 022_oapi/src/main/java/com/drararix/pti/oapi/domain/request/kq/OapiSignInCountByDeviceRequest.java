package com.drararix.pti.oapi.domain.request.kq;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiMachineApi.clockTypeMapping, OapiMachineApi.signInCountByDevice; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiSignInCountByDeviceRequest extends OapiRequest {
}
