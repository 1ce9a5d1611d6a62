package com.drararix.pti.oapi.domain.request.tax;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of TaxCorrelationApi.taxbotDeclare; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TaxbotDeclareInfoRequest extends OapiRequest {
}
