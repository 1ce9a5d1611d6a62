package com.drararix.pti.oapi.domain.respdto.hr.job;

import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 职位更新响应
 **/
@ApiModel(value = "HrJobUpdateRespDTO", description = "职位更新")
@Data
@EqualsAndHashCode(callSuper = false)
public class HrJobUpdateRespDTO extends BaseRespDTO<HrJobDTO> {
}
