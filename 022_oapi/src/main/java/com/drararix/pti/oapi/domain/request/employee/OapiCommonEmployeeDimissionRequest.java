/*
 * Describes an employee departure, or its withdrawal, identified by employee code. It carries the
 * reason, type, leave date and last working day, all as strings.
 */
package com.drararix.pti.oapi.domain.request.employee;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiCommonEmployeeApi.dimission, OapiCommonEmployeeApi.withDrawDimission; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiCommonEmployeeDimissionRequest extends OapiRequest {

    @ApiModelProperty(value = "员工工号")
    private String employeeCode;

    @ApiModelProperty(value = "离职原因")
    private String dimissionReason;

    @ApiModelProperty(value = "离职类型")
    private String dimissionType;

    /**
     * The leave date and the last working day are unparsed strings, and no order between them is
     * checked here.
     */
    @ApiModelProperty(value = "离职日期")
    private String gmtLeave;

    @ApiModelProperty(value = "最后工作日")
    private String gmtLastWork;
}
