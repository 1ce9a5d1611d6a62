package com.drararix.pti.oapi.domain.request.tax;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of TaxCorrelationApi.taxApply; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TaxApplyInfoRequest extends OapiRequest {
}
