package com.drararix.pti.oapi.domain.request.sso;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiOther2WqApi.authCode2Url; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiOther2WqAuthRequest extends OapiRequest {
}
