/*
 * Lombok bean pairing an internal company id and a DingTalk corpId with one profile attribute held
 * as a name string and a value string.
 */
package com.drararix.pti.dingding.domain.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class LinkCompanyProfileDTO {

    private Long cid;

    @ApiModelProperty(value = "钉钉中的corpId")
    private String linkCid;

    @ApiModelProperty(value = "属性名")
    private String profileName;

    @ApiModelProperty(value = "属性值")
    private String profileValue;
}
