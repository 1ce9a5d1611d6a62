/*
 * Offers three task operations: a paged task listing, a call that starts a task, and a call that
 * records a task's outcome. The listing maps the request to a DeviceTaskQuery and pages
 * DeviceTaskDO rows through DeviceTaskService. It then rebuilds the page around mapped DTOs. The
 * two commands pass the request's cid and bid straight to the service and return an empty success.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.api.PtiDeviceTaskApi;
import com.drararix.pti.device.biz.core.device.DeviceTaskService;
import com.drararix.pti.device.biz.mapstruct.DeviceTaskMapStruct;
import com.drararix.pti.device.dal.model.device.DeviceTaskDO;
import com.drararix.pti.device.dal.query.cmd.DeviceTaskQuery;
import com.drararix.pti.device.domain.dto.device.DeviceTaskDTO;
import com.drararix.pti.device.domain.request.device.DeviceTaskExecuteRequest;
import com.drararix.pti.device.domain.request.device.DeviceTaskRequest;
import com.drararix.pti.device.domain.request.device.DeviceTaskUpdateRequest;
import com.drararix.pti.device.utils.bean.util.DataTransferUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 设备任务（031 进程内调用）
 */
@RestController
public class PtiDeviceTaskController implements PtiDeviceTaskApi {

    @Autowired
    private DeviceTaskService deviceTaskService;

    @Autowired
    private DeviceTaskMapStruct taskMapStruct;

    @Override
    public Response<Page<DeviceTaskDTO>> listPage( DeviceTaskRequest request) {
        // The query is kept after the search because pageList2Page needs it together with the
        // result list to build the page.
        DeviceTaskQuery query = taskMapStruct.transfer(request);
        PageList<DeviceTaskDO> pageList = deviceTaskService.listPage(query);
        Page<DeviceTaskDO> page = DataTransferUtil.pageList2Page(query, pageList);
        // The new Page copies the total item count, total pages and page size, so only the element
        // type changes from DO to DTO.
        Page<DeviceTaskDTO> result = new Page<>(page.getTotalItem(), page.getTotalPage(), page.getPageSize());
        result.setList(taskMapStruct.transferTaskList(page.getList()));
        return Response.success(result);
    }

    @Override
    public Response execute( DeviceTaskExecuteRequest request) {
        deviceTaskService.executeTask(request.getCid(), request.getBid());
        return Response.success();
    }

    @Override
    public Response response( DeviceTaskUpdateRequest request) {
        // The caller's success flag and message are handed on unchanged for the service to record.
        deviceTaskService.finishTask(request.getCid(), request.getBid(), request.isSuccess(), request.getMessage());
        return Response.success();
    }
}
