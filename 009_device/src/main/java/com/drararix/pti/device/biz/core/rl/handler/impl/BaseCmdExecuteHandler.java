/*
 * Shared base for command execution handlers: it keeps the protocol type passed to initAmType and
 * gives subclasses an injected DeviceService.
 */
package com.drararix.pti.device.biz.core.rl.handler.impl;

import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.rl.BaseAMCons;
import com.drararix.pti.device.biz.core.rl.handler.ICmdExecuteHandler;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public abstract class BaseCmdExecuteHandler implements ICmdExecuteHandler, BaseAMCons {
    private static final Logger log = LoggerFactory.getLogger(BaseCmdExecuteHandler.class);

    /**
     * Public field that stays null until initAmType is called, which CmdHandlerImpl does when it
     * registers the handler.
     */
    public AMProtocolType amType;

    @Autowired
    public DeviceService deviceService;

    public void setAmType(AMProtocolType amType) {
        this.amType = amType;
    }

    @Override
    public void initAmType(AMProtocolType amType) {
        setAmType(amType);
    }
}
