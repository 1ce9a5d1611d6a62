/*
 * Listens for command events of the dahua protocol and stops when the device number isn't found
 * under that type.
 */
package com.drararix.pti.device.event.lintener;

import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.event.CmdEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class DahuaCmdListener extends AbstractCmdListener{

    private static final Logger log = LoggerFactory.getLogger(DahuaCmdListener.class);

    /**
     * The null test comes first, so events built without an amType never match. This includes
     * events from the one- or two-argument constructors.
     */
    @EventListener(condition = "#event.amType != null and #event.amType eq 'dahua'")
    @Async
    @Override
    public void onApplicationEvent(CmdEvent event) {
        String devNo = event.getDevNo();
        if (!hasDevice(AMProtocolType.DA_HUA.getValue(), devNo)) {
            return;
        }

    }
}
