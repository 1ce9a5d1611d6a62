/*
 * Describes person changes on one device as two integer id lists, one to add and one to delete. It
 * also carries the validated amType and devNo and an unchecked cmdAction string.
 */
package com.drararix.pti.device.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@ApiModel("设备添加人员请求")
@Data
public class DeviceEmpRequest extends AbstractBase {

    @ApiModelProperty("设备品牌")
    @NotBlank(message = "amType不能为空")
    private String amType;

    @ApiModelProperty("devNo")
    @NotBlank(message = "设备序列号不能为空")
    private String devNo;

    /**
     * Neither list is constrained, so either may be null or empty, hold duplicates, or share ids
     * with the other.
     */
    @ApiModelProperty("添加人员")
    private List<Integer> addEids;

    @ApiModelProperty("删除人员")
    private List<Integer> delEids;

    private String cmdAction;
}
