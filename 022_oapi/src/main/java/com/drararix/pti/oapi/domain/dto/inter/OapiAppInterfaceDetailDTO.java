/*
 * Carries the same link keys as OapiAppInterfaceDTO, plus the linked interface's name, description
 * and path. Like that class, Lombok's equals and hashCode here ignore the inherited BaseDO fields.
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
public class OapiAppInterfaceDetailDTO extends BaseDO {

    @ApiModelProperty("接口的bid")
    private String interfaceBid;

    @ApiModelProperty("应用的bid")
    private String appBid;

    @ApiModelProperty("公司的cid")
    private Long cid;

    @ApiModelProperty("应用接口关系的bid")
    private String bid;

    /**
     * interfaceName, interfaceDesp and interfacePath describe the interface that interfaceBid
     * names, not the link itself.
     */
    @ApiModelProperty("接口名称")
    private String interfaceName;

    @ApiModelProperty("接口描述")
    private String interfaceDesp;
    @ApiModelProperty("接口path")
    private String interfacePath;
}
