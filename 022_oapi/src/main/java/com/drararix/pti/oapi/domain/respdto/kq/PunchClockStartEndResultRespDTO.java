/*
 * Attendance query response with a List of PunchClockStartEndResultDTO as payload, documented in
 * Swagger under the model name PunchClockMaxMinPointRespDTO.
 */
package com.drararix.pti.oapi.domain.respdto.kq;

import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.ApiModel;

import lombok.Data;

import java.util.List;

@ApiModel(value = "PunchClockMaxMinPointRespDTO", description = "考勤查询结果")
@Data
public class PunchClockStartEndResultRespDTO extends BaseRespDTO<List<PunchClockStartEndResultDTO>> {

}
