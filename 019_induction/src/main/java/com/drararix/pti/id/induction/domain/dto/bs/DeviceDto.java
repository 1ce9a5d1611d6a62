/*
 * Holds one device's descriptive data as a Swagger-documented model, pairing the owning department
 * and the creating and updating users with readable names beside their numeric ids.
 */
package com.drararix.pti.id.induction.domain.dto.bs;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDateTime;

@Data
@ApiModel("设备信息实体")
public class DeviceDto extends AbstractBase {

    @ApiModelProperty("设备 bid")
    private String bid;

    @ApiModelProperty("设备序列号")
    private String devNo;

    @ApiModelProperty("设备名")
    private String devName;

    @ApiModelProperty("设备状态")
    private String devStatus;

    @ApiModelProperty("上次登录时间")
    private LocalDateTime gmtLastLogin;

    @ApiModelProperty("所属部门id")
    private Integer belongToDid;

    @ApiModelProperty("所属部门名称")
    private String deptName;

    /**
     * Creator and updater are each recorded as an Integer eid and a separate Long uid, plus a
     * display name.
     */
    @ApiModelProperty("创建人eid")
    private Integer createEid;

    @ApiModelProperty("创建人姓名")
    private String creatorName;

    @ApiModelProperty("创建用户id")
    private Long createUid;

    @ApiModelProperty("更新人eid")
    private Integer updateEid;

    @ApiModelProperty("更新人姓名")
    private String updatorName;

    @ApiModelProperty("更新用户id")
    private Long updateUid;

    @ApiModelProperty("创建时间")
    private LocalDateTime gmtCreate;

    @ApiModelProperty("更新时间")
    private LocalDateTime gmtModified;
}
