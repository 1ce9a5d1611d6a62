/*
 * Query request for managing employees' bio data, holding a list of employee ids and a protocol
 * type that bean validation requires.
 */
package com.drararix.pti.device.domain.request.biodata;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotBlank;

@Data
@ApiModel(value = "员工bio数据管理查询请求")
public class DevEmpBioManageQueryRequest extends AbstractQuery {

    /**
     * This field has no constraint, so it may arrive null or empty and still pass validation.
     */
    @ApiModelProperty(value = "eids")
    private List<Integer> eids;

    @ApiModelProperty(value = "amType")
    @NotBlank(message = "amType 不能为空")
    private String amType;
}
