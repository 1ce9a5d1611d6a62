/*
 * Names one existing relation by bid and carries interface and app bids plus a company cid, with
 * Lombok-generated accessors.
 */
package com.drararix.pti.oapi.domain.request.inter;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class OapiAppInterfaceUpdateRequest extends AbstractBase {

    @ApiModelProperty(value = "接口的bid")
    private String interfaceBid;

    @ApiModelProperty(value = "应用的bid")
    private String appBid;

    /**
     * Only this field is validated, and only against null; interfaceBid, appBid and companyCid may
     * all be omitted.
     */
    @NotNull(message = "bid不能为空")
    @ApiModelProperty(value = "更改的关联关系的bid")
    private String bid;

    @ApiModelProperty(value = "公司的cid")
    private Long companyCid;
}
