/*
 * Lists employee info for one business category, narrowed by departments and by free-form
 * conditions.
 */
package com.drararix.pti.oapi.domain.request.employee;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiHrCommonApi.listEmpInfo; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiEmployeeCommonQueryRequest extends OapiRequest {

    @ApiModelProperty(value = "部门编号集合")
    private List<Object> dids;

    /**
     * A Long wrapper, so null leaves the category unset.
     */
    @ApiModelProperty(value = "业务分类")
    private Long categoryId;

    /**
     * Untyped conditions with no description attached.
     */
    private Object conditions;
}
