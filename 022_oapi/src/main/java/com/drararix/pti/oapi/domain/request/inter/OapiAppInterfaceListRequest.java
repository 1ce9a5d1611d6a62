/*
 * Lombok-backed request carrying an app bid and a company cid; neither field has a validation
 * constraint, so both may be null.
 */
package com.drararix.pti.oapi.domain.request.inter;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel
public class OapiAppInterfaceListRequest extends AbstractBase {

    @ApiModelProperty(value = "应用的bid")
    private String appBid;

    @ApiModelProperty(value = "公司的cid")
    private Long companyCid;
}
