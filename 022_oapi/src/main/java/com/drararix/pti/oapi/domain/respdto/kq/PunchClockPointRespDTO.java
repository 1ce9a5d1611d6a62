/*
 * Punch clock point response whose BaseRespDTO payload is an IPage of PunchClockPointDTO, imported
 * from the commons pagination package, rather than a List.
 */
package com.drararix.pti.oapi.domain.respdto.kq;

import com.drararix.commons.pagination.IPage;
import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;
import com.drararix.time.collector.domain.dto.PunchClockPointDTO;

import io.swagger.annotations.ApiModel;

import lombok.Data;

@ApiModel(value = "PunchClockPointRespDTO", description = "打卡点")
@Data
public class PunchClockPointRespDTO extends BaseRespDTO<IPage<PunchClockPointDTO>> {

}
