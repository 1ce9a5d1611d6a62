/*
 * Pairs a pay period with a list of employee ids for payroll detail lookups. It is a Lombok data
 * object whose equality ignores OapiRequest fields.
 */
package com.drararix.pti.oapi.domain.request.salary;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiPayrollForReportApi.empSiDetails, OapiPayrollForReportApi.queryDetail, OapiPayrollForReportApi.summaryEids; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiPayrollEmpDetailRequest extends OapiRequest {

    @ApiModelProperty(value = "月份")
    private Object periodDate;

    /**
     * The 1000-id cap in the annotation is not enforced here, since no validation annotation is
     * present.
     */
    @ApiModelProperty(value = "员工id集合,最大1000个")
    private List<Object> eids;
}
