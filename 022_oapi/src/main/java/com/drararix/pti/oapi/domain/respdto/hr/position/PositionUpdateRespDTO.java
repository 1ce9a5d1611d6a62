/*
 * Response for one position update: it sets the BaseRespDTO payload to a single PositionDTO and
 * adds no fields.
 */
package com.drararix.pti.oapi.domain.respdto.hr.position;

import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.ApiModel;

import lombok.Data;

@ApiModel(value = "PositionUpdateRespDTO", description = "岗位更新")
@Data
public class PositionUpdateRespDTO extends BaseRespDTO<PositionDTO> {

}
