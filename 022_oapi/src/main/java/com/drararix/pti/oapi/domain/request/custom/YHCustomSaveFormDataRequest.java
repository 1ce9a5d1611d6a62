package com.drararix.pti.oapi.domain.request.custom;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of CustomApi.formSaveForYH; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class YHCustomSaveFormDataRequest extends OapiRequest {
}
