/*
 * Task executor registered for the HANVON protocol, with amType stored by initAmType for the base
 * class. Only attendance-log sync does work, by handing its parameters to the base implementation.
 * Command consumption, status refresh and re-adding consume tasks all return immediately. Unlike
 * the FEI_PU task, reAddConsumeCmdDeviceTask does not call createTask, so it queues no consume
 * tasks.
 */
package com.drararix.pti.device.task.rl;

import com.drararix.pti.device.annotation.DeviceTaskExecutor;
import com.drararix.pti.device.biz.producer.MqProducerService;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.task.BaseDeviceTask;
import com.drararix.pti.device.task.params.AttLogParams;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@DeviceTaskExecutor(AMProtocolType.HANVON)
public class HanvonDeviceTask extends BaseDeviceTask implements IDeviceTask {

    private static final Logger log = LoggerFactory.getLogger(HanvonDeviceTask.class);

    @Autowired
    private MqProducerService mqProducerService;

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
        super.syncAttLog(params);
    }

    @Override
    public void updateDeviceStatus() {
    }

    @Override
    public void reAddConsumeCmdDeviceTask() {
    }

}
