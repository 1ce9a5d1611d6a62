/*
 * Request to look up one employee's fingerprint by employee id, protocol type and bio number, all
 * three required by bean validation.
 */
package com.drararix.pti.device.domain.request.biodata;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "员工指纹查询请求")
public class DeviceEmpFpQueryRequest extends AbstractBase{

    @ApiModelProperty(value = "eid")
    @NotNull(message = "eid 不能为空")
    private Integer eid;

    @ApiModelProperty(value = "amType")
    @NotBlank(message = "amType 不能为空")
    private String amType;

    @ApiModelProperty(value = "bioNo")
    @NotBlank(message = "bioNo 不能为空")
    private String bioNo;

}
