/*
 * Carries a face-enrollment request for one device. Once validated, amType, devNo and bioType must
 * be non-blank. The EmpFaceDTO list has no constraint, so it may be null or empty.
 */
package com.drararix.pti.device.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.pti.device.domain.dto.core.EmpFaceDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * @description: 设备添加人脸请求
 **/
@ApiModel("设备添加人脸请求")
@Data
public class DeviceEmpFaceRequest extends AbstractBase {

    @ApiModelProperty("设备品牌")
    @NotBlank(message = "amType不能为空")
    private String amType;

    @ApiModelProperty("devNo")
    @NotBlank(message = "设备序列号不能为空")
    private String devNo;

    @ApiModelProperty("bio类型")
    @NotBlank(message = "bio类型不能为空")
    private String bioType;

    @ApiModelProperty("人脸数据")
    private List<EmpFaceDTO> addEmpData;
}
