/*
 * Filters departure records by department ids and a modification-time range. Lombok accessors are
 * generated, and equality compares only these three fields, not OapiRequest's.
 */
package com.drararix.pti.oapi.domain.request.employee;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiCommonEmployeeApi.dimissionInfo, OapiCommonEmployeeApi.listDimission, OapiCommonEmployeeApi.listDimissionPage; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiCommonEmployeeDimissionQueryRequest extends OapiRequest {

    @ApiModelProperty(value = "部门id")
    private List<Object> dids;

    /**
     * Start and end are untyped, so neither a date format nor start-before-end is checked here.
     */
    @ApiModelProperty(value = "修改时间开始")
    private Object gmtModifyStart;

    @ApiModelProperty(value = "修改时间结束")
    private Object gmtModifyEnd;
}
