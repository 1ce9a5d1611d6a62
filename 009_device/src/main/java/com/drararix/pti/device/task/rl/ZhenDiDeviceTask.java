/*
 * Registers a task for its protocol that hands attendance sync to the base class and rebuilds
 * consume-command tasks through the base createTask. Command consumption and status update do
 * nothing.
 */
package com.drararix.pti.device.task.rl;

import com.drararix.pti.device.annotation.DeviceTaskExecutor;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.task.BaseDeviceTask;
import com.drararix.pti.device.task.params.AttLogParams;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@DeviceTaskExecutor(AMProtocolType.ZHEN_DI)
public class ZhenDiDeviceTask extends BaseDeviceTask implements IDeviceTask {
    private static final Logger log = LoggerFactory.getLogger(ZhenDiDeviceTask.class);

    @Override
    public void initAmType(AMProtocolType amType) {
        this.amType = amType;
    }

    @Override
    public void consumeAllCmds() {
    }

    @Override
    public void consumeCmd(Long cid, String devNo) {
    }

    @Override
    public void syncAttLog(AttLogParams params) {

        // The parameters go unchanged to the BaseDeviceTask implementation.
        super.syncAttLog(params);
    }

    @Override
    public void updateDeviceStatus() {

    }

    @Override
    public void reAddConsumeCmdDeviceTask() {
        // Re-adding consume tasks is done by the inherited createTask.
        super.createTask();
    }

}
