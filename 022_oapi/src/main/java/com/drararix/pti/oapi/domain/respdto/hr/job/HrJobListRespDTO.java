package com.drararix.pti.oapi.domain.respdto.hr.job;

import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 职位列表响应
 **/
@ApiModel(value = "HrJobUpdateDTO", description = "职位创建")
@Data
@EqualsAndHashCode(callSuper = false)
public class HrJobListRespDTO extends BaseRespDTO<List<HrJobDTO>> {
}
