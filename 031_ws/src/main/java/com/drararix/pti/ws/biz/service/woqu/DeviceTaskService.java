/*
 * Client for the remote device-task API: it lists unhandled tasks of one type for a set of
 * devices, sends an execute request for a task, and reports a task's outcome. The listing sends
 * device numbers in batches of 200 and stops at the first batch that returns any task. executeTask
 * and finishTask address a task by cid and bid. Each method logs the remote message and details of
 * an unsuccessful response and then throws a BizException with a fixed message.
 */
package com.drararix.pti.ws.biz.service.woqu;

import com.google.common.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceTaskApi;
import com.drararix.pti.device.commons.cons.TaskStatus;
import com.drararix.pti.device.commons.cons.TaskType;
import com.drararix.pti.device.domain.dto.device.DeviceTaskDTO;
import com.drararix.pti.device.domain.request.device.DeviceTaskExecuteRequest;
import com.drararix.pti.device.domain.request.device.DeviceTaskRequest;
import com.drararix.pti.device.domain.request.device.DeviceTaskUpdateRequest;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceTaskService {

    private static final Logger log = LoggerFactory.getLogger(DeviceTaskService.class);

    @Autowired
    private PtiDeviceTaskApi deviceTaskApi;

    /**
     * Returns an empty Page(0,0,0) without any remote call when the task type is null, amType is
     * blank or devNos is empty.
     */
    public Page<DeviceTaskDTO> listUnhandledTask(TaskType taskType, String amType, List<String> devNos) {
        if (taskType == null || Argument.isBlank(amType) || Argument.isEmpty(devNos)) {
            return new Page<>(0,0,0);
        }

        // One request object is reused for every batch; only its devNos change between calls.
        DeviceTaskRequest request = new DeviceTaskRequest();
        request.setTaskType(taskType.name());
        request.setAmType(amType);
        request.setTaskStatus(TaskStatus.UNHANDLED.name());
        request.setCountOrNot(false);


        // Lists.partition yields consecutive views of at most 200 elements, so 450 device numbers
        // become batches of 200, 200 and 50.
        List<List<String>> partition = Lists.partition(devNos, 200);
        Page<DeviceTaskDTO> data = new Page<>();
        for (List<String> itemDevNos : partition) {
            request.setDevNos(itemDevNos);
            Response<Page<DeviceTaskDTO>> response = deviceTaskApi.listPage(request);
            if (!response.isSuccess()) {
                log.error("获取指令消费任务列表失败 msg: {} details : {}", response.getMsg(), response.getDetails());
                throw new BizException("获取指令消费任务列表失败");
            }

            // data is replaced on each batch, so the result is the page of the first batch that
            // has tasks, or the last batch's page when none do; tasks from different batches are
            // never merged.
            data = response.getData();
            if (Argument.isNotEmpty(data.getList())) {
                break;
            }
        }


        return data;
    }

    /**
     * The arguments are not checked here; cid and bid go to the API as given.
     */
    public void executeTask(Long cid, String bid) {
        DeviceTaskExecuteRequest request = new DeviceTaskExecuteRequest();
        request.setCid(cid);
        request.setBid(bid);
        Response response = deviceTaskApi.execute(request);

        if (!response.isSuccess()) {
            log.error("指令消费任务执行失败 msg: {} details : {}", response.getMsg(), response.getDetails());
            throw new BizException("指令消费任务执行失败");
        }
    }

    /**
     * success and messsage carry the task's outcome to the API's response call; a failed call is
     * raised the same way as in executeTask.
     */
    public void finishTask(Long cid, String bid, boolean success, String messsage) {
        DeviceTaskUpdateRequest request = new DeviceTaskUpdateRequest();
        request.setCid(cid);
        request.setBid(bid);
        request.setSuccess(success);
        request.setMessage(messsage);
        Response response = deviceTaskApi.response(request);

        if (!response.isSuccess()) {
            log.error("指令消费任务响应失败 msg: {} details : {}", response.getMsg(), response.getDetails());
            throw new BizException("指令消费任务响应失败");
        }
    }
}
