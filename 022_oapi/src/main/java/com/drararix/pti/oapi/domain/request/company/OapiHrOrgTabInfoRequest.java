/*
 * Filters organisation tab info by department numbers, by department codes, or by both. Both lists
 * are optional and untyped, and equality ignores inherited fields.
 */
package com.drararix.pti.oapi.domain.request.company;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiCorpLegalEntityApi.listByParams; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiHrOrgTabInfoRequest extends OapiRequest {

    @ApiModelProperty(value = "部门编号集合")
    private List<Object> dids;

    /**
     * Department codes, kept apart from the department-number list above.
     */
    @ApiModelProperty(value = "部门编码集合")
    private List<Object> unitCodes;
}
