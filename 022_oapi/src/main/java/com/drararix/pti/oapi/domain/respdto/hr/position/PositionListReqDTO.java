/*
 * Request body for a position list query: it carries lists of dids, unit codes and position BIDs
 * plus generic query conditions, and Lombok @Data generates the accessors.
 */
package com.drararix.pti.oapi.domain.respdto.hr.position;

import com.drararix.pti.oapi.domain.respdto.hr.HrCommonConditionDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@ApiModel(value = "PositionListReqDTO", description = "岗位")
@Data
public class PositionListReqDTO {

    @ApiModelProperty(value = "did 集合")
    private List<Integer> dids;

    @ApiModelProperty(value = "组织单元编码")
    private List<String> unitCodes;

    private List<String> positionBids;

    @ApiModelProperty(value = "通用的查询条件")
    private List<HrCommonConditionDTO> conditions;
}
