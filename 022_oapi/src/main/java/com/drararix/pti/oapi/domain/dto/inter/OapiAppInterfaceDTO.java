/*
 * Holds one link between an application and an interface it has signed: the link's own bid, the
 * two bids it joins and the company cid. Lombok generates accessors, and its equals and hashCode
 * skip the fields inherited from BaseDO.
 */
package com.drararix.pti.oapi.domain.dto.inter;

import com.drararix.commons.core.base.dataobject.BaseDO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 *
 * 应用签约接口的关联关系的dto对象
 */
@Data
@ApiModel
public class OapiAppInterfaceDTO extends BaseDO {

    @ApiModelProperty("接口的bid")
    private String interfaceBid;

    @ApiModelProperty("应用的bid")
    private String appBid;

    @ApiModelProperty("公司的cid")
    private Long cid;

    @ApiModelProperty("应用接口关系的bid")
    private String bid;
}
