/*
 * Pairs one app bid with a list of interface bids and a company cid, with Lombok @Data supplying
 * accessors, equals and hashCode.
 */
package com.drararix.pti.oapi.domain.request.inter;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotNull;

@Data
@ApiModel
public class OapiAppInterfaceRequest extends AbstractBase {

    @ApiModelProperty(value = "接口的bid列表")
    private List<String> interfaceBidList;

    @NotNull(message = "appBid不能为空")
    @ApiModelProperty(value = "应用的bid")
    private String appBid;

    @ApiModelProperty(value = "公司的cid")
    private Long companyCid;
}
