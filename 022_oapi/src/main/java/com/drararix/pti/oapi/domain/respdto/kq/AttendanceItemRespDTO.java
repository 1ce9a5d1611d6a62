/*
 * Attendance item response that adds no fields and sets the BaseRespDTO payload type to a List of
 * AttendanceItemDTO.
 */
package com.drararix.pti.oapi.domain.respdto.kq;

import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.ApiModel;

import lombok.Data;

import java.util.List;

@ApiModel(value = "AttendanceItemRespDTO", description = "出勤项DTO")
@Data
public class AttendanceItemRespDTO extends BaseRespDTO<List<AttendanceItemDTO>> {

}
