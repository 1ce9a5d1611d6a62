/*
 * Task executor registered for the FEI_PU protocol, with initAmType storing the protocol for the
 * inherited helpers. Command consumption and status refresh do nothing, and attendance-log sync
 * goes to the base class.
 */
package com.drararix.pti.device.task.rl;

import com.drararix.pti.device.annotation.DeviceTaskExecutor;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.task.BaseDeviceTask;
import com.drararix.pti.device.task.params.AttLogParams;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @description: 非普
 */
@Component
@DeviceTaskExecutor(AMProtocolType.FEI_PU)
public class FeiPuDeviceTask extends BaseDeviceTask implements IDeviceTask {

    private static final Logger log = LoggerFactory.getLogger(FeiPuDeviceTask.class);

    @Override
    public void initAmType(AMProtocolType amType) {
        this.amType = amType;
    }

    @Override
    public void consumeAllCmds() {
        // 非普不需要消费指令
    }

    @Override
    public void consumeCmd(Long cid, String devNo) {

    }

    @Override
    public void updateDeviceStatus() {
    }

    @Override
    public void reAddConsumeCmdDeviceTask() {
        // Re-adding consume tasks is left entirely to the base class's createTask.
        super.createTask();
    }

    @Override
    public void syncAttLog(AttLogParams params) {
        super.syncAttLog(params);
    }
}
