/*
 * Handles DEVICE_DELETE tasks for zhendi devices connected to this instance. It lists the
 * unhandled tasks for the device numbers in IZhendiCons.ZHEN_DI_WS_MAP and marks each one as
 * executing. It then closes the device's websocket session if it is still present, and finishes
 * the task with the outcome.
 */
package com.drararix.pti.ws.job.task;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.pti.device.commons.cons.TaskType;
import com.drararix.pti.device.domain.dto.device.DeviceTaskDTO;
import com.drararix.pti.ws.biz.service.woqu.DeviceTaskService;
import com.drararix.pti.ws.server.IZhendiCons;
import com.drararix.pti.ws.server.ZhendiWebSocketServer;
import com.drararix.pti.ws.zhendi.cons.IAmCons;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 下机动作处理
 */

@Component
public class ZhenDiKickOutTask implements IAmCons {

    private static final Logger log = LoggerFactory.getLogger(ZhenDiKickOutTask.class);

    @Autowired
    DeviceTaskService deviceTaskService;

    public void kickOutDevice() {
        List<String> devNos = IZhendiCons.ZHEN_DI_WS_MAP.keySet().stream().map(String::intern).collect(Collectors.toList());
        if (Argument.isEmpty(devNos)) {
            log.info("当前服务实例 没有设备连接");
            return;
        }
        Page<DeviceTaskDTO> page = deviceTaskService.listUnhandledTask(TaskType.DEVICE_DELETE, "zhendi", devNos);
        if (page == null) {
            return;
        }
        List<DeviceTaskDTO> list = page.getList();
        if (Argument.isEmpty(list)) {
            return;
        }
        // Tasks run in parallel on the common fork-join pool. An exception from executeTask or
        // from closing the session is recorded as a failed finish with its message, and finishTask
        // runs in either case.
        list.parallelStream().forEach(i -> {
            boolean success = true;
            String message = "success";
            try {
                deviceTaskService.executeTask(i.getCid(), i.getBid());

                // A device that disconnected after the listing has no entry here, and its task
                // still finishes as successful.
                ZhendiWebSocketServer server = IZhendiCons.ZHEN_DI_WS_MAP.get(i.getDevNo());
                if (server != null) {
                    server.getSession().close();
                }
            } catch (Exception e) {
                success = false;
                message = e.getMessage();
            } finally {
                deviceTaskService.finishTask(i.getCid(), i.getBid(), success, message);
            }
        });
    }
}
