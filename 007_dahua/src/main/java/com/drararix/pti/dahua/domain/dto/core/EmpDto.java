/*
 * Carries one employee's number, name, admin flag and the kind of change to apply. Bean validation
 * rejects a blank number or a blank name.
 */
package com.drararix.pti.dahua.domain.dto.core;

import com.drararix.pti.dahua.commons.cons.OptType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * @description: 员工实体类
 */
@ApiModel(value = "员工实体")
@Data
public class EmpDto {

    @ApiModelProperty("员工编码")
    @NotBlank(message = "员工编码不能为空")
    private String empNo;

    @ApiModelProperty("员工姓名")
    @NotBlank(message = "员工姓名不能为空")
    private String empName;

    /**
     * Because this is a primitive boolean, it defaults to false when absent, and Lombok generates
     * isAdmin() and setAdmin() for it.
     */
    @ApiModelProperty("是否是管理员")
    private boolean isAdmin;

    @ApiModelProperty("操作类型")
    private OptType optType;
}
