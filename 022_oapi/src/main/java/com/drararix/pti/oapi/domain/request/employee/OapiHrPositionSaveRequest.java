package com.drararix.pti.oapi.domain.request.employee;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiHrPositionApi.createPosition, OapiHrPositionApi.saveOrUpdatePosition, OapiHrPositionApi.updatePosition; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiHrPositionSaveRequest extends OapiRequest {
}
