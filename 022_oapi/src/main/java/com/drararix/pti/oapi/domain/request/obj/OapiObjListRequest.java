package com.drararix.pti.oapi.domain.request.obj;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiObjBaseApi.listObjct; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiObjListRequest extends OapiRequest {
}
