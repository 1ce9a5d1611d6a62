/*
 * Spring application event carrying a device command. The four-argument constructor sets the cid,
 * the protocol type and the device number, and listeners choose which events to handle by amType.
 */
package com.drararix.pti.device.event;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationEvent;

@Data
public class CmdEvent extends ApplicationEvent {

    private static final Logger log = LoggerFactory.getLogger(CmdEvent.class);

    private String desc;

    private Long cid;

    private String devNo;

    private String amType;


    public CmdEvent(Object source) {
        super(source);
    }

    public CmdEvent(Object source, String desc) {
        super(source);
        this.desc = desc;
    }

    /**
     * The parameter order puts amType before devNo, unlike the order of the fields.
     */
    public CmdEvent(Object source, Long cid, String amType, String devNo) {
        super(source);
        this.cid = cid;
        this.devNo = devNo;
        this.amType = amType;
    }

    public void loadEvent() {
        log.info("cmd event load:" + desc);
    }

}
