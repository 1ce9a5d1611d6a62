/*
 * Plain data holder describing one application for API clients: its name, description, logo and
 * authorisation links plus three flags, with Lombok generating accessors, equals, hashCode and
 * toString.
 */
package com.drararix.pti.wechat.work.domain.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel("应用详情")
public class ApplicationDto {

    @ApiModelProperty("应用名称")
    private String name;

    @ApiModelProperty("应用描述")
    private String description;

    @ApiModelProperty("应用logo的url")
    private String logoUrl;

    @ApiModelProperty("应用的授权url")
    private String installUrl;

    @ApiModelProperty("应用是否已授权")
    private boolean installed;

    @ApiModelProperty("是否是通讯录应用")
    private boolean contact;

    @ApiModelProperty("是否正在同步中")
    private boolean syncing;

}
