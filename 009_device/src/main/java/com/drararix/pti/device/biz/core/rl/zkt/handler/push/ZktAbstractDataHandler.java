/*
 * Base for the ZKT push handlers: each subclass answers one table through getTable and processes
 * its lines in handleData. It fixes the protocol type to ZKT and injects the device, action,
 * employee and config services that subclasses use to resolve the device, the employee and the
 * sign-in action. It also gives a shared way to read the device-side employee number from a parsed
 * record.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler.push;

import com.drararix.pti.device.biz.core.config.DeviceConfigService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.core.rl.BaseActionService;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import com.drararix.pti.device.biz.core.rl.zkt.handler.IZktUploadDataHandler;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.LinkedCaseInsensitiveMap;

/**
 * @ClassName ZktAbstractDataHandler
 **/
public abstract class ZktAbstractDataHandler implements ZktCons, IZktUploadDataHandler {
    private static final Logger log = LoggerFactory.getLogger(ZktAbstractDataHandler.class);

    protected final AMProtocolType amType = AMProtocolType.ZKT;

    @Autowired
    protected DeviceService deviceService;

    @Autowired
    protected BaseActionService actionService;

    @Autowired
    protected EmployeeService employeeService;

    @Autowired
    protected DeviceConfigService configService;

    /**
     * Reads the PIN field; the map ignores key case, so "pin" or "PIN" both match. Returns null
     * for a null map or a record without that field.
     */
    protected String getDeviceEmpNo(LinkedCaseInsensitiveMap<String> data) {
        if (data == null) {
            return null;
        }
        return data.get("PIN");
    }

}
