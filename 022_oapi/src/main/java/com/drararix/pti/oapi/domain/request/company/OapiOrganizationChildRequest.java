/*
 * Asks for the child nodes of the departments listed in dids. Lombok generates accessors, and
 * equality ignores OapiRequest's fields.
 */
package com.drararix.pti.oapi.domain.request.company;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiCorpLegalEntityApi.listChildNode; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiOrganizationChildRequest extends OapiRequest {

    /**
     * Elements are untyped, so ids of any type are accepted.
     */
    @ApiModelProperty(value = "部门编号集合")
    private List<Object> dids;
}
