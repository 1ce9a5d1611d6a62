package com.drararix.pti.oapi.domain.request.form;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiFormObjectApi.createNewObj, OapiFormObjectApi.getFormDefFullInfo, OapiFormObjectApi.getObjFields, OapiFormObjectApi.getSearchableFields, OapiFormObjectApi.listByCid, OapiFormObjectApi.listWithTemp; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiFormDefinitionQueryRequest extends OapiRequest {
}
