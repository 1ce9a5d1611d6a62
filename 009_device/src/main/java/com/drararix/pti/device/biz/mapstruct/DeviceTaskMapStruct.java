/*
 * Declares conversions from a device task request to DeviceTaskQuery, and from task records to
 * task DTOs. DeviceTaskMapStructImpl implements both methods.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.pti.device.dal.model.device.DeviceTaskDO;
import com.drararix.pti.device.dal.query.cmd.DeviceTaskQuery;
import com.drararix.pti.device.domain.dto.device.DeviceTaskDTO;
import com.drararix.pti.device.domain.request.device.DeviceTaskRequest;

import java.util.List;

import org.mapstruct.Mapper;

/**
 * The spring component model lets the implementation be injected as a bean.
 */
@Mapper(componentModel = "spring")
public interface DeviceTaskMapStruct {

    /**
     * 将请求参数转换为查询条件
     */
    DeviceTaskQuery transfer(DeviceTaskRequest deviceTaskRequest);

    /**
     * 将 任务列表 转换成 任务dto列表
     */
    List<DeviceTaskDTO> transferTaskList(List<DeviceTaskDO> deviceTaskDOList);
}
