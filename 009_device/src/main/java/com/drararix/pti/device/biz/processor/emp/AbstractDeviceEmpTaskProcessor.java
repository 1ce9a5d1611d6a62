/*
 * Base class for employee device task processors. It gives them the Spring-injected device,
 * employee-task, machine and employee services, plus a helper for blank strings.
 */
package com.drararix.pti.device.biz.processor.emp;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.device.DeviceEmpTaskService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.core.machine.MachineService;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractDeviceEmpTaskProcessor implements IDeviceEmpTaskProcessor {

    @Autowired
    protected DeviceService deviceService;
    @Autowired
    protected DeviceEmpTaskService taskService;
    @Autowired
    protected MachineService machineService;
    @Autowired
    protected EmployeeService employeeService;

    /**
     * Turns a blank value into the empty string and passes any other value through unchanged.
     */
    protected String getDefaultBlank(String data) {
        return Argument.isBlank(data) ? "" : data;
    }

}
