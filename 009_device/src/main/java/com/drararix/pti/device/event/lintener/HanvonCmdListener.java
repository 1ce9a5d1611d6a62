/*
 * Listens for hanvon command events. It reads the cid and the device number but only logs, with no
 * device check.
 */
package com.drararix.pti.device.event.lintener;

import com.drararix.pti.device.event.CmdEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class HanvonCmdListener extends AbstractCmdListener{
    private static final Logger log = LoggerFactory.getLogger(HanvonCmdListener.class);

    @EventListener(condition = "#event.amType != null and #event.amType eq 'hanvon'")
    @Async
    @Override
    public void onApplicationEvent(CmdEvent event) {
        Long cid = event.getCid();
        String devNo = event.getDevNo();
        log.info("havon cmd listener load");
    }
}
