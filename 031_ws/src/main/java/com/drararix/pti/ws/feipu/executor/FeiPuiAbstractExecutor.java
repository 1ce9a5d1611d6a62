/*
 * Base class for FeiPu executors. It gives subclasses the device-type tag "feipu" and an injected
 * DeviceActionService.
 */
package com.drararix.pti.ws.feipu.executor;

import com.drararix.pti.ws.biz.service.woqu.DeviceActionService;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class FeiPuiAbstractExecutor {

    protected static final String AM_TYPE = "feipu";

    @Autowired
    protected DeviceActionService actionService;


}
