/*
 * Filter for listing interfaces by optional bid and name, while excluding one company corpId and
 * one app bid.
 */
package com.drararix.pti.oapi.domain.request.inter;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@ApiModel
@Data
public class OapiInterfaceNoLinkListRequest extends AbstractBase {

    @ApiModelProperty(value = "接口的bid")
    private String bid;

    @ApiModelProperty(value = "接口的名称")
    private String name;

    @NotBlank(message = "应用公司的cid不能为空")
    @ApiModelProperty(value = "排除的公司的corpId")
    private String excludeCompanyCorpId;

    @NotBlank(message = "应用的bid不能为空")
    @ApiModelProperty(value = "排除的应用的bid")
    private String excludeAppBid;
}
