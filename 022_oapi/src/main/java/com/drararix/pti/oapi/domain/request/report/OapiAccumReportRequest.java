package com.drararix.pti.oapi.domain.request.report;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiAccumReportApi.accumReport; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiAccumReportRequest extends OapiRequest {
}
