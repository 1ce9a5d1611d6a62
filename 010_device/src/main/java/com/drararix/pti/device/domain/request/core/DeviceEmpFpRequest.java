/*
 * Mirrors the face request for fingerprints: amType and devNo get the same non-blank checks, but
 * there is no bioType field, and the EmpFpDTO list is unconstrained.
 */
package com.drararix.pti.device.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.pti.device.domain.dto.core.EmpFpDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
@ApiModel("设备添加指纹请求")
public class DeviceEmpFpRequest extends AbstractBase {

    @ApiModelProperty(" 设备品牌")
    @NotBlank(message = "amType不能为空")
    private String amType;

    @ApiModelProperty("devNo")
    @NotBlank(message = "设备序列号不能为空")
    private String devNo;

    @ApiModelProperty("指纹数据")
    private List<EmpFpDTO> addEmpData;
}
