/*
 * Queries extended organisation data by a list of department numbers or by a single organisation
 * bid. Lombok equality ignores inherited fields.
 */
package com.drararix.pti.oapi.domain.request.dept;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiCorpLegalEntityApi.queryExtendList; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiCommonOrgRequest extends OapiRequest {

    @ApiModelProperty(value = "部门编号集合")
    private List<Object> dids;

    /**
     * A single organisation bid, set beside the dids list.
     */
    @ApiModelProperty(value = "组织bid")
    private String bid;
}
