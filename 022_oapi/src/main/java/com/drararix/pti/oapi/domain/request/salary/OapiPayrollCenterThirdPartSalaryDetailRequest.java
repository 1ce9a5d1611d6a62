package com.drararix.pti.oapi.domain.request.salary;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiPayrollForReportApi.page; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiPayrollCenterThirdPartSalaryDetailRequest extends OapiRequest {
}
