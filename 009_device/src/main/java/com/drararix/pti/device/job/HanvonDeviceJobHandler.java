/*
 * Queues a SetDateTime command for every device the device facade lists under the hanvon protocol,
 * through the get-command API, one call per device number. The job parameter is ignored, so it
 * runs the same way whatever the schedule passes.
 */
package com.drararix.pti.device.job;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceGetCmdApi;
import com.drararix.pti.device.biz.facade.device.IDeviceFacade;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "HanvonDeviceTaskHandler")
public class HanvonDeviceJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(HanvonDeviceJobHandler.class);

    @Resource
    private PtiDeviceGetCmdApi ptiDeviceGetCmdApi;

    @Resource
    private IDeviceFacade iDeviceFacade;

    @Override
    public ReturnT<String> execute(String params) throws Exception {
        log.error("开始跑定时任务");
        long startTime = System.currentTimeMillis();
        // 给所有汉王设备下发同步时间指令
        String hanvon = "hanvon";

        Response<List<DeviceDto>> deviceList = iDeviceFacade.listAllDevice(hanvon);
        // When the listing response is not successful no commands are queued, yet the job still
        // logs its duration and returns success.
        if (deviceList.isSuccess()) {
            List<DeviceDto> list = deviceList.getData();
            for (DeviceDto deviceDto : list) {
                ptiDeviceGetCmdApi.createAnyCmd(hanvon, deviceDto.getDevNo(), "SetDateTime");
            }
        }

        long endTime = System.currentTimeMillis();
        log.info("HanvonDeviceTaskHandler_execute:示例客户SF同步定期器关闭,总耗时：" + (endTime - startTime) / 1000 + "s");
        return ReturnT.SUCCESS;
    }
}
