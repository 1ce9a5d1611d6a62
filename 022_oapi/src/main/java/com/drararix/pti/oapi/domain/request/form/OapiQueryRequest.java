package com.drararix.pti.oapi.domain.request.form;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiSharedDataAssistApi.listWfFormDataWithName, OapiSharedDataAssistApi.listWfObjDataWithName, OapiSharedDataAssistApi.listWfObjDataWithNameV2; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiQueryRequest extends OapiRequest {
}
