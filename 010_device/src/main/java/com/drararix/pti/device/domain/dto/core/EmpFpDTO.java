/*
 * Request body pairing an employee number with fingerprint data, both of which must be non-blank.
 */
package com.drararix.pti.device.domain.dto.core;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
@ApiModel(value = "员工指纹")
public class EmpFpDTO {

    /**
     * Identifies the employee by a string number rather than by an Integer eid.
     */
    @ApiModelProperty(value = "员工编号")
    @NotBlank(message = "员工编号不能为空")
    private String empNo;

    @ApiModelProperty(value = "指纹数据")
    @NotBlank(message = "指纹数据不能为空")
    private String fpData;
}
