/*
 * Carries the filters for a job list query, with Lombok @Data accessors.
 */
package com.drararix.pti.oapi.domain.respdto.hr.job;

import com.drararix.pti.oapi.domain.respdto.hr.HrCommonConditionDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 职位列表查询条件
 **/
@ApiModel(value = "HrJobListReqDTO", description = "职位列表")
@Data
public class HrJobListReqDTO {
    /**
     * By the Swagger text, setting this narrows the lookup to that job and its child jobs.
     */
    @ApiModelProperty(value = "职位bid，如果传了这个参数，只会用该bid查出指定职位和其下子职位")
    private String bid;

    @ApiModelProperty(value = "职位bid集合")
    private List<String> bids;

    @ApiModelProperty(value = "通用的查询条件")
    private List<HrCommonConditionDTO> conditions;
}
