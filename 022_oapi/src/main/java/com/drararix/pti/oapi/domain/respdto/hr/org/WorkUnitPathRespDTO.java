/*
 * Response type whose payload is a WorkUnitDto from the HR query-center package, passed as
 * BaseRespDTO's type argument.
 */
package com.drararix.pti.oapi.domain.respdto.hr.org;

import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@Data
@ApiModel(value = "类型：Map<Integer, Map<String, WorkUnitDto>>", description = "部门返回值")
public class WorkUnitPathRespDTO extends BaseRespDTO<WorkUnitDto> {
}
