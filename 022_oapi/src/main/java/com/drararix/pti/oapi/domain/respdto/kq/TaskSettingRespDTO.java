package com.drararix.pti.oapi.domain.respdto.kq;

import com.drararix.commons.pagination.IPage;
import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;
import com.drararix.schedule.task.setting.domain.dto.TaskSettingDTO;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * <p>
 * 考勤任务返回对象
 * </p>
 *
 **/
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper=false)
@ApiModel(value="TaskSettingRespDTO", description="返回值")
public class TaskSettingRespDTO extends BaseRespDTO<IPage<TaskSettingDTO>> {

}
