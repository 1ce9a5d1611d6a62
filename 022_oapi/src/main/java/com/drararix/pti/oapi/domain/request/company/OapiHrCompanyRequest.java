package com.drararix.pti.oapi.domain.request.company;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiHrCompanyApi.queryCompany; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiHrCompanyRequest extends OapiRequest {
}
