/*
 * Test endpoint that makes DeviceCoreTask consume one device's commands immediately. The device is
 * looked up by protocol type and number to get its company id, which consumeCmd needs along with
 * the type and number.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiTestApi;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.task.DeviceCoreTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 测试：立即消费某设备的命令
 */
@RestController
public class PtiTestController implements PtiTestApi {

    @Autowired
    private DeviceCoreTask deviceCoreTask;

    @Autowired
    private DeviceService deviceService;

    @Override
    public Response consumeHikCmd( String amType, String devNo) {
        // The method name mentions one protocol, but it works for whatever protocol amType
        // resolves to.
        AMProtocolType type = AMProtocolType.getEnum(amType);
        DeviceDO device = deviceService.findByDevNo(type, devNo);
        // An unknown device ends the call with an error response, and no commands are consumed.
        if (device == null) {
            return Response.error("设备不存在");
        }
        deviceCoreTask.consumeCmd(device.getCid(), type, devNo);
        return Response.success();
    }
}
