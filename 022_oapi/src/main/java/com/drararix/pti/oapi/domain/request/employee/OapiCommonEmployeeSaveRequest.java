/*
 * Saves employees in batch, with personal, hire and contact sections sent as untyped objects.
 * Setting bid marks the save as an update.
 */
package com.drararix.pti.oapi.domain.request.employee;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiCommonEmployeeApi.saveBatch, OapiCommonEmployeeApi.watsonsSaveBatch; fields from its Swagger parameters (data is OapiRequest's).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiCommonEmployeeSaveRequest extends OapiRequest {

    /**
     * Its description makes it required when modifying, but it is not checked here.
     */
    @ApiModelProperty(value = "员工BID,修改时必传")
    private String bid;

    /**
     * Typed as Object, so the modification time keeps whatever form the caller supplies.
     */
    @ApiModelProperty(value = "修改时间")
    private Object gmtModified;

    private Object personalInfo;

    private Object hireInfo;

    private Object contactEmpInfo;
}
