/*
 * Lombok @Data generates accessors, equals, hashCode and toString for a request holding a list of
 * bids and a company cid.
 */
package com.drararix.pti.oapi.domain.request.inter;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotNull;

@ApiModel
@Data
public class OapiAppInterfaceDeleteListRequest extends AbstractBase {

    @NotNull(message = "bid不能为空")
    @ApiModelProperty(value = "接口和应用关系的bid")
    private List<String> bidList;

    @ApiModelProperty(value = "公司的cid")
    private Long companyCid;
}
