/*
 * Response for position lists: it adds no fields and sets the BaseRespDTO payload type to a List
 * of PositionDTO.
 */
package com.drararix.pti.oapi.domain.respdto.hr.position;

import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.ApiModel;

import lombok.Data;

import java.util.List;

@ApiModel(value = "PositionListRespDTO", description = "岗位更新")
@Data
public class PositionListRespDTO extends BaseRespDTO<List<PositionDTO>> {

}
