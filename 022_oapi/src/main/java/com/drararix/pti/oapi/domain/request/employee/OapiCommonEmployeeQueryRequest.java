/*
 * Combines a department filter, a page position and free-form conditions for employee searches.
 * Lombok generates accessors and an equals/hashCode that skip OapiRequest's fields.
 */
package com.drararix.pti.oapi.domain.request.employee;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiCommonEmployeeApi.findEmpInfoByCond, OapiCommonEmployeeApi.findEmployee, OapiCommonEmployeeApi.findEmployeePage, OapiCommonEmployeeApi.findPageEmpInfoByCond, OapiCommonEmployeeApi.getListEidByUidAndCid, OapiCommonEmployeeApi.getListUidByEidAndCid, OapiCommonEmployeeApi.list, OapiCommonEmployeeApi.queryEmpInfoByEid; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiCommonEmployeeQueryRequest extends OapiRequest {

    @ApiModelProperty(value = "部门编号集合")
    private List<Object> dids;

    /**
     * Boxed Integers, so null marks an unset value. The descriptions count pages from 1 and give
     * 30 rows per page by default.
     */
    @ApiModelProperty(value = "页码,默认从第1页开始计数")
    private Integer nowPageIndex;

    @ApiModelProperty(value = "每页记录数,默认:30条")
    private Integer pageSize;

    /**
     * Untyped and without a Swagger description, so its structure is set by whoever reads it.
     */
    private Object conditions;
}
