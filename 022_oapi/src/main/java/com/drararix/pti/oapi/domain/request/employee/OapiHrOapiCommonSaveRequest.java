package com.drararix.pti.oapi.domain.request.employee;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiHrCommonApi.save; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiHrOapiCommonSaveRequest extends OapiRequest {
}
