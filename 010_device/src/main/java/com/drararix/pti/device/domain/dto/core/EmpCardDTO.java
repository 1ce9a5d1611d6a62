/*
 * Request body that binds one employee eid to a list of card numbers, checked by Bean Validation
 * when validated.
 */
package com.drararix.pti.device.domain.dto.core;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Data
@ApiModel(value = "员工卡号")
public class EmpCardDTO {

    @ApiModelProperty(value = "员工eid")
    @NotNull(message = "员工eid不能为空")
    private Integer eid;

    @ApiModelProperty(value = "指纹数据")
    @NotEmpty(message = "指纹数据不能为空")
    private List<String> cardNoList;
}
