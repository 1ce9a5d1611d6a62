/*
 * Handles 'yufan' command events asynchronously. After confirming the device exists under the
 * YU_FAN protocol type, it asks YufanDeviceTask to consume the appointed commands for that cid and
 * device number.
 */
package com.drararix.pti.device.event.lintener;

import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.event.CmdEvent;
import com.drararix.pti.device.task.rl.YufanDeviceTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class YufanCmdListener extends AbstractCmdListener{

    private static final Logger log = LoggerFactory.getLogger(YufanCmdListener.class);

    @Autowired
    private YufanDeviceTask yufanDeviceTask;

    @EventListener(condition = "#event.amType != null and #event.amType eq 'yufan'")
    @Async
    @Override
    public void onApplicationEvent(CmdEvent event) {
        Long cid = event.getCid();
        String devNo = event.getDevNo();
        if (!hasDevice(AMProtocolType.YU_FAN.getValue(), devNo)) {
            return;
        }
        // Reached only for devices that were found. The cid can be null when the event's amType
        // was set through a setter rather than the four-argument constructor.
        yufanDeviceTask.consumeAppointCmd(cid, devNo);
    }
}
