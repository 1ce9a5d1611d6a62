/*
 * Base for the per-protocol command listeners. It gives each one a device-existence check backed
 * by the injected DeviceService.
 */
package com.drararix.pti.device.event.lintener;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.event.CmdEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public abstract class AbstractCmdListener {

    @Autowired
    private DeviceService deviceService;

    public abstract void onApplicationEvent(CmdEvent event);

    /**
     * Returns true only when findByDevNo returns a non-null device for this protocol type and
     * number.
     */
    protected boolean hasDevice(String amType, String devNo) {
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (Argument.isNull(device)) {
            return false;
        }
        return true;
    }
}
