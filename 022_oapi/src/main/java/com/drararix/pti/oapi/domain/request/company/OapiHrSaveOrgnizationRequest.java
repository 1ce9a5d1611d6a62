/*
 * Saves an organisation unit, either creating one or updating the one named by bid. The unit, its
 * attributes and its approval data travel as untyped objects that include extension fields.
 */
package com.drararix.pti.oapi.domain.request.company;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiCorpLegalEntityApi.createOrgnization, OapiCorpLegalEntityApi.watsonsCreateOrUpdateOrganization; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiHrSaveOrgnizationRequest extends OapiRequest {

    /**
     * Its description says it is required when modifying, but nothing here enforces it.
     */
    @ApiModelProperty(value = "组织单元BID(修改时必填)")
    private String bid;

    @ApiModelProperty(value = "组织单元信息(包含扩展信息)")
    private Object orgUnit;

    @ApiModelProperty(value = "组织单元属性信息(包含扩展信息)")
    private Object orgUnitAttr;

    @ApiModelProperty(value = "组织单元审批信息(包含扩展信息)，保留字段，便于后期需求")
    private Object orgUnitApproval;
}
