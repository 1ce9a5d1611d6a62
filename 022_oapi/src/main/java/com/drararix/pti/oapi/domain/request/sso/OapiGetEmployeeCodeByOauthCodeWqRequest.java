package com.drararix.pti.oapi.domain.request.sso;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiOther2WqApi.getEmployeeCodeByOauthCode; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiGetEmployeeCodeByOauthCodeWqRequest extends OapiRequest {
}
