/*
 * Handles command events whose amType is 'hik' asynchronously. It reads the cid and the device
 * number and returns early unless DeviceService finds the device under the HIK protocol type.
 */
package com.drararix.pti.device.event.lintener;

import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.event.CmdEvent;
import com.drararix.pti.device.task.rl.HikDeviceTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class HikCmdListener extends AbstractCmdListener{
    private static final Logger log = LoggerFactory.getLogger(HikCmdListener.class);

    @Autowired
    private HikDeviceTask hikDeviceTask;

    /**
     * Runs only when amType equals 'hik', HIK's protocol value, which the lookup uses too.
     */
    @EventListener(condition = "#event.amType != null and #event.amType eq 'hik'")
    @Async
    @Override
    public void onApplicationEvent(CmdEvent event) {
        Long cid = event.getCid();
        String devNo = event.getDevNo();
        // hasDevice queries DeviceService, so each matching event costs one lookup before anything
        // else runs.
        if (!hasDevice(AMProtocolType.HIK.getValue(), devNo)) {
            return;
        }
    }
}
