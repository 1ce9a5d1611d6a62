/*
 * Batch-queries form fields by tag within a set of form categories. Both lists are untyped, and
 * Lombok equality skips OapiRequest's fields.
 */
package com.drararix.pti.oapi.domain.request.form;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiFormDefHrApi.qryFieldsByTagsBatch; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiQryFieldsByTagsBatchRequest extends OapiRequest {

    @ApiModelProperty(value = "表单分类列表")
    private List<Object> categoryIds;

    /**
     * Field tags; elements of any type are accepted.
     */
    @ApiModelProperty(value = "字段tags")
    private List<Object> tags;
}
