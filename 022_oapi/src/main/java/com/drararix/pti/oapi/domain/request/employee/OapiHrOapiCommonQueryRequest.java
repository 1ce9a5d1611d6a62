/*
 * Lists common HR records of one business category within the given departments. Lombok generates
 * accessors, and equality ignores inherited OapiRequest fields.
 */
package com.drararix.pti.oapi.domain.request.employee;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiHrCommonApi.list; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiHrOapiCommonQueryRequest extends OapiRequest {

    @ApiModelProperty(value = "部门编号集合")
    private List<Object> dids;

    /**
     * A boxed Long, so an unset category is null rather than 0.
     */
    @ApiModelProperty(value = "业务分类")
    private Long categoryId;
}
