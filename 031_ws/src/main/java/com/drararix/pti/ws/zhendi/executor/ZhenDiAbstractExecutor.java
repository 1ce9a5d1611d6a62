/*
 * Base class for this vendor's executors. It gives each subclass the vendor type key and an
 * injected DeviceActionService for device status calls.
 */
package com.drararix.pti.ws.zhendi.executor;

import com.drararix.pti.ws.biz.service.woqu.DeviceActionService;
import com.drararix.pti.ws.zhendi.cons.IAmCons;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class ZhenDiAbstractExecutor {


    protected static final String AM_TYPE = IAmCons.ZHEN_DI_AM_TYPE;


    @Autowired
    protected DeviceActionService actionService;
}
