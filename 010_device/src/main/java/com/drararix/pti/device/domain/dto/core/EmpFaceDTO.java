/*
 * Request body carrying one employee's face image, given either as a URL or as base64 text
 * according to type.
 */
package com.drararix.pti.device.domain.dto.core;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
@ApiModel("员工人脸")
public class EmpFaceDTO  {

    @ApiModelProperty("员工编号")
    @NotNull(message = "员工编号不能为空")
    private Integer eid;

    /**
     * Only non-null is enforced, so values other than 0 and 1 still pass validation.
     */
    @ApiModelProperty("人脸数据类型, 0 表示 url, 1 表示base64编码")
    @NotNull(message = "人脸数据类型不能为空")
    private Integer type;

    @ApiModelProperty("人脸数据")
    @NotBlank(message = "人脸数据不能为空")
    private String faceData;
}
