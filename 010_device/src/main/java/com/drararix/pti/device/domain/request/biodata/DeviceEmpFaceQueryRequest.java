/*
 * Request for employee face data, holding lists of employee ids and protocol types with no
 * validation constraints.
 */
package com.drararix.pti.device.domain.request.biodata;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(value = "员工人脸查询请求")
public class DeviceEmpFaceQueryRequest extends AbstractBase{

    @ApiModelProperty(value = "eids")
    List<Integer> eids;

    @ApiModelProperty(value = "amTypes")
    List<String> amTypes;
}
