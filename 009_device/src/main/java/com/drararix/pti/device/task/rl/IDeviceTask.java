/*
 * Contract shared by the protocol-specific device tasks, covering their command consumption,
 * attendance log sync, device status refresh and protocol setup.
 */
package com.drararix.pti.device.task.rl;

import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.task.params.AttLogParams;

public interface IDeviceTask {
    void initAmType(AMProtocolType amType);

    void consumeAllCmds();

    void consumeCmd(Long cid, String devNo);

    void syncAttLog(AttLogParams params);

    void updateDeviceStatus();

    void reAddConsumeCmdDeviceTask();
}
