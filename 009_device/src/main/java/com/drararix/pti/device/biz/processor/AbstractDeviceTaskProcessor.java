/*
 * Base class for device task processors that holds the device, device-task, machine and employee
 * services injected by Spring, so each concrete processor can use these protected fields without
 * declaring its own.
 */
package com.drararix.pti.device.biz.processor;

import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.device.DeviceTaskService;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.core.machine.MachineService;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Classname AbstractDeviceTaskProcessor
 * @Description 处理器抽象类
 *
 *
 */
public abstract class AbstractDeviceTaskProcessor implements IDeviceTaskProcessor {
    @Autowired
    protected DeviceService deviceService;
    @Autowired
    protected DeviceTaskService taskService;
    @Autowired
    protected MachineService machineService;
    @Autowired
    protected EmployeeService employeeService;
}
