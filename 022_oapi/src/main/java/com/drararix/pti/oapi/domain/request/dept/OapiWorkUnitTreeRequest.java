package com.drararix.pti.oapi.domain.request.dept;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiCorpLegalEntityApi.getOrgTree; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiWorkUnitTreeRequest extends OapiRequest {
}
