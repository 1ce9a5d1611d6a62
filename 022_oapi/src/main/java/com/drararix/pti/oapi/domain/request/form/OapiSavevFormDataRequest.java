package com.drararix.pti.oapi.domain.request.form;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiSharedDataAssistApi.formSave, OapiSharedDataAssistApi.formUpdate; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiSavevFormDataRequest extends OapiRequest {
}
