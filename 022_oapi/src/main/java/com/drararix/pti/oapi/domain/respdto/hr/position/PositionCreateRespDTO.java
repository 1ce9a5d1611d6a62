/*
 * Response type that returns one PositionDTO for a created position, passed as BaseRespDTO's type
 * argument.
 */
package com.drararix.pti.oapi.domain.respdto.hr.position;

import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@Data
@ApiModel(value = "PositionCreateRespDTO", description = "岗位创建")
public class PositionCreateRespDTO extends BaseRespDTO<PositionDTO> {
}
