package com.drararix.pti.oapi.domain.respdto.hr.job;

import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 职位创建响应
 **/
@ApiModel(value = "HrJobCreateRespDTO", description = "职位创建")
@Data
@EqualsAndHashCode(callSuper = false)
public class HrJobCreateRespDTO extends BaseRespDTO<HrJobDTO> {
}
