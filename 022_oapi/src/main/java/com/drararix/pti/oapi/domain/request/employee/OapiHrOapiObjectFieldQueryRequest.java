/*
 * Lists the fields of an object for one business category, the only field this class adds to
 * OapiRequest.
 */
package com.drararix.pti.oapi.domain.request.employee;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiHrCommonApi.listFieldsByObject; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiHrOapiObjectFieldQueryRequest extends OapiRequest {

    /**
     * A Long wrapper, null when the caller gives no category.
     */
    @ApiModelProperty(value = "业务分类")
    private Long categoryId;
}
