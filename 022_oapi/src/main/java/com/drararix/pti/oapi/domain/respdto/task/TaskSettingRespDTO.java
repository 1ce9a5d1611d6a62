/*
 * Response wrapper that fixes BaseRespDTO's generic payload to a list of TaskSettingDTO taken from
 * the schedule module.
 */
package com.drararix.pti.oapi.domain.respdto.task;

import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;
import com.drararix.schedule.task.setting.domain.dto.TaskSettingDTO;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.util.List;

/**
 * The payload is a List, so one response can carry several settings.
 */
@ApiModel(value = "TaskSettingRespDTO", description = "排班设置")
@Data
public class TaskSettingRespDTO extends BaseRespDTO<List<TaskSettingDTO>> {
}
